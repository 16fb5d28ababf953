/*
 * Finishes the activity and starts a new one from the same intent, so the restarted screen keeps
 * the same extras.
 */
package restart;

import android.app.Activity;

/**
 * Restarts an activity with its own intent, so that it reads the settings again.
 */
public final class ActivityRestarter {
    private ActivityRestarter() {
    }

    public static void restart(Activity activity) {
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
