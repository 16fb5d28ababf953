/*
 * Logs a throwable at error level with its stack trace; a null message prints as "null".
 */
package db;

import android.util.Log;

public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void log(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e.getMessage()), e);
    }
}
