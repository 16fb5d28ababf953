package com.prisario.lock.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Runs the password operation named by the extra key_operation.
 */
public class ALPasswordActivity extends AppCompatActivity {

    public static void open(Context context, String operation) {
        context.startActivity(new Intent(context, ALPasswordActivity.class).putExtra("key_operation", operation));
    }
}
