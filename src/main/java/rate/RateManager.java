package rate;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import tool.app.safe.applocker.R;

/**
 * Asks for a rating and opens the app's store page.
 */
public class RateManager {
    private static final RateManager INSTANCE = new RateManager();

    public static RateManager getInstance() {
        return INSTANCE;
    }

    public void showRateDialog(Activity activity) {
        // Cancel has no listener, so it only closes the dialog; the dialog is tied to the activity
        // passed in.
        new AlertDialog.Builder(activity).setTitle(R.string.settings_rate).setMessage(R.string.settings_rate_message)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.settings_rate_now, (dialog, which) -> activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()))))
                .show();
    }
}
