/*
 * Puts a PasswordOperationView, built in code, on screen, hands it the operation string from the
 * key_operation extra, and reacts to its callback. A passed verification sets RESULT_OK and
 * finishes. A newly set password is stored for the view's mode, and that mode becomes the primary
 * unlock mode or the secondary one depending on the operation name. Back is offered to the view
 * first, so multi-step operations go back one step before the screen closes.
 */
package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prisario.lock.view.PasswordOperationView;

import helper.AppSettings;
import helper.UnlockModeStore;

/**
 * Runs the password operation named by the extra key_operation.
 */
public class ALPasswordActivity extends AppCompatActivity {
    private PasswordOperationView passwordView;

    /**
     * Uses startActivity, so the result set in onVerifySuccess has no receiver when the screen is
     * opened this way.
     */
    public static void open(Context context, String operation) {
        context.startActivity(new Intent(context, ALPasswordActivity.class).putExtra("key_operation", operation));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        passwordView = new PasswordOperationView(this, null);
        setContentView(passwordView);
        passwordView.initViews();
        passwordView.setOperation(getIntent().getStringExtra("key_operation"));
        passwordView.setOperationCallback(new PasswordOperationView.OperationCallback() {
            @Override
            public void onVerifySuccess() {
                // The result is set before finish so that a caller that started this screen for a
                // result receives RESULT_OK.
                setResult(RESULT_OK);
                ALPasswordActivity.this.finish();
            }

            @Override
            public void finish() {
                ALPasswordActivity.this.finish();
            }

            @Override
            public void onPasswordSet(String first, String confirm) {
                // The new password becomes the secondary unlock mode's for the _sub operations,
                // else the unlock mode's.
                int mode = passwordView.getMode();
                // The password is stored using the confirmation entry. The first entry is not used
                // here.
                UnlockModeStore.setPassword(mode, confirm);
                // For example, an operation ending in "_sub" makes the mode secondary in
                // AppSettings; any other operation makes it the unlock mode in UnlockModeStore.
                if (passwordView.getOperation().endsWith("_sub")) {
                    AppSettings.getInstance().setSecondaryUnlockMode(mode);
                } else {
                    UnlockModeStore.setUnlockMode(mode);
                }
                // Setting a password ends like a verification: RESULT_OK, then finish.
                onVerifySuccess();
            }

            @Override
            public void onCancelClick() {
                ALPasswordActivity.this.finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The view gets back first while it has a step to return to; otherwise the activity's
        // normal back closes it.
        if (passwordView.canGoBack()) {
            passwordView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
