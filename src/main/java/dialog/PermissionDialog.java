/*
 * Builds an alert with two buttons, each opening one system settings screen for a permission.
 */
package dialog;

import android.content.Intent;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.prisario.lock.activity.base.BaseLockActivity;

import tool.app.safe.applocker.R;

/**
 * The special permissions the lock needs: usage access and accessibility, each opened in the
 * system settings.
 */
public class PermissionDialog extends AlertDialog {

    public PermissionDialog(BaseLockActivity activity) {
        super(activity);
        setTitle(R.string.settings_special_permission);
        setMessage(activity.getString(R.string.settings_special_permission_message));
        // AlertDialog closes after either button, so granting the second permission needs the
        // dialog to be shown again.
        setButton(BUTTON_POSITIVE, activity.getString(R.string.settings_usage_access), (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS)));
        // With no negative button, back or a touch outside is the only way to close without
        // opening a setting.
        setButton(BUTTON_NEUTRAL, activity.getString(R.string.settings_accessibility), (dialog, which) -> activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)));
    }
}
