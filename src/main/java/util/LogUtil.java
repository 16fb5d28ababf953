/*
 * Writes a debug-level message to the Android log under the given tag.
 */
package util;

import android.util.Log;

public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
