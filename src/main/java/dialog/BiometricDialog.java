/*
 * Offers to turn biometric unlock on. Cancel only closes the alert, and Turn on stores the setting
 * before the alert closes.
 */
package dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import helper.AppSettings;
import tool.app.safe.applocker.R;

/**
 * Asks to turn biometric unlock on.
 */
public class BiometricDialog extends AlertDialog {

    public BiometricDialog(Context context) {
        super(context);
        setTitle(R.string.settings_biometric);
        setMessage(context.getString(R.string.settings_biometric_message));
        // A null listener still shows the button; clicking it just dismisses the alert.
        setButton(BUTTON_NEGATIVE, context.getString(R.string.cancel), (OnClickListener) null);
        setButton(BUTTON_POSITIVE, context.getString(R.string.settings_turn_on), (dialog, which) -> AppSettings.getInstance().setBiometricEnabled(true));
    }
}
