/*
 * A process-wide static flag. Callers set skipLock, and onResume clears it whatever activity is
 * passed in.
 */
package gallery;

import android.app.Activity;

/**
 * The gallery's flags around the main screen: skip-lock is set while a gallery screen opened from
 * the main screen runs, and cleared when the main screen is back.
 */
public final class GalleryHooks {
    private static boolean skipLock;

    private GalleryHooks() {
    }

    public static void setSkipLock(boolean skip) {
        skipLock = skip;
    }

    public static boolean isSkipLock() {
        return skipLock;
    }

    public static void onResume(Activity activity) {
        // Any resume call resets the flag, so skipping lasts only until the next resume.
        skipLock = false;
    }
}
