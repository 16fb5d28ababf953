/*
 * Runs the action on the calling thread only when BaseGalleryActivity.isActionBlocked reports
 * false for the activity; otherwise the action is dropped without notice.
 */
package manager;

import android.app.Activity;

import com.prisario.gallery.base.BaseGalleryActivity;

/**
 * Runs a user's action unless the activity can no longer take one.
 */
public final class ActionRunner {
    private ActionRunner() {
    }

    public static void runChecked(Activity activity, Runnable action) {
        if (!BaseGalleryActivity.isActionBlocked(activity)) {
            action.run();
        }
    }
}
