/*
 * Replaces the dialog's content with a single button, so it has no message text and no OK or
 * Cancel row.
 */
package dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;

import androidx.appcompat.app.AppCompatDialog;

import helper.AppSettings;
import tool.app.safe.applocker.R;

/**
 * Shown when no finger is enrolled: turns fingerprint unlock on and opens the system settings to
 * enrol one. It stays open meanwhile; the settings screen closes it on return, and its dismiss
 * listener then reads whether a finger was enrolled.
 */
public class FingerprintDialog extends AppCompatDialog {

    public FingerprintDialog(Context context) {
        super(context);
        setTitle(R.string.settings_fingerprint);
        Button button = new Button(context);
        button.setText(R.string.settings_fingerprint_enroll);
        button.setOnClickListener(v -> {
            // The flag is written before leaving for the settings, so it is already stored when
            // the dialog is later dismissed.
            AppSettings.getInstance().putBoolean("save_fingerprint_model", true);
            // Opens the general security screen. The dialog does not close itself, so each tap
            // opens the settings again.
            context.startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
        });
        setContentView(button);
    }
}
