/*
 * Singleton Handler bound to the main looper, so work posted to it from any thread runs on the UI
 * thread.
 */
package util;

import android.os.Handler;
import android.os.Looper;

/**
 * The handler of the main thread.
 */
public final class MainHandler extends Handler {
    private static final MainHandler INSTANCE = new MainHandler();

    private MainHandler() {
        super(Looper.getMainLooper());
    }

    public static MainHandler getInstance() {
        return INSTANCE;
    }
}
