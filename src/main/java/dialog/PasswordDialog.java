/*
 * Ties the setup dialog to password creation: the step counts as done once the lock is configured,
 * and starting it opens the password screen for the current unlock mode.
 */
package dialog;

import android.app.Activity;
import android.content.Intent;

import com.prisario.lock.activity.ALPasswordActivity;
import com.prisario.lock.view.PasswordOperationView;

import core.LockSettings;
import helper.UnlockModeStore;
import tool.app.safe.applocker.R;

/**
 * The first setup step: set a password for the unlock mode (answered as request 4001).
 */
public class PasswordDialog extends SetupDialog {

    public PasswordDialog(Activity activity) {
        super(activity, R.string.main_setup_password_title, R.string.main_setup_password_message, R.string.main_setup_password_action);
    }

    @Override
    protected boolean isStepDone() {
        return LockSettings.getInstance().isLockConfigured();
    }

    @Override
    protected void startStep() {
        // The operation string is derived from the saved unlock mode, so the password screen sets
        // up the mode in use.
        String operation = PasswordOperationView.settingOperation(UnlockModeStore.getUnlockMode());
        // The activity receives the result under 4001; the dialog itself only rechecks the step
        // through updateState.
        activity.startActivityForResult(new Intent(activity, ALPasswordActivity.class).putExtra("key_operation", operation), 4001);
    }
}
