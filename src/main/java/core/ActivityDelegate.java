/*
 * Persists one flag, guide_shown, through AppSettings. The instance methods accept the main
 * screen's lifecycle calls and do nothing, so forwarding them has no effect. The activity passed
 * to the constructor is not kept.
 */
package core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import helper.AppSettings;

/**
 * Takes the main screen's lifecycle calls for the notification-intercept guide, and keeps whether
 * that guide was shown. Nothing on the main screen needs the lifecycle calls yet.
 */
public class ActivityDelegate {
    public ActivityDelegate(Activity activity) {
    }

    public static boolean isGuideShown() {
        return AppSettings.getInstance().getBoolean("guide_shown", false);
    }

    public static void setGuideShown(boolean shown) {
        AppSettings.getInstance().putBoolean("guide_shown", shown);
    }

    public void refresh() {
    }

    public void onResume() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }
}
