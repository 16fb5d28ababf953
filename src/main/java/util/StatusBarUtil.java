package util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Colours of the status and navigation bars.
 */
public final class StatusBarUtil {
    private StatusBarUtil() {
    }

    public static void setTransparent(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Light bars get dark icons.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        controller(activity).setAppearanceLightStatusBars(light);
    }

    public static void setNavigationBarColor(Activity activity, int color, boolean light) {
        activity.getWindow().setNavigationBarColor(color);
        controller(activity).setAppearanceLightNavigationBars(light);
    }

    private static WindowInsetsControllerCompat controller(Activity activity) {
        Window window = activity.getWindow();
        return WindowCompat.getInsetsController(window, window.getDecorView());
    }
}
