/*
 * Binds the setup dialog to usage access: the step is done when ProtectionChecker reports the
 * permission granted, and it starts by launching the usage access settings.
 */
package dialog;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import helper.PermissionLauncher;
import helper.ProtectionChecker;
import tool.app.safe.applocker.R;

/**
 * The second setup step: grant usage access, so that the lock sees which app opens.
 */
public class SecondaryDialog extends SetupDialog {

    public SecondaryDialog(Activity activity) {
        super(activity, R.string.main_setup_permission_title, R.string.main_setup_permission_message, R.string.main_setup_permission_action);
    }

    @Override
    protected boolean isStepDone() {
        return ProtectionChecker.isPermissionGranted();
    }

    @Override
    protected void startStep() {
        // Launched through PermissionLauncher rather than the activity. The dialog stays open
        // until updateState sees the grant.
        PermissionLauncher.launch(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
    }
}
