/*
 * Holds two flags for MessageDialog, dark theme and cancelable, and both default to false.
 */
package dialogconfig;

import android.content.Context;

/**
 * How a message dialog looks and behaves.
 */
public class DialogConfig {
    final Context context;
    boolean cancelable;
    boolean darkTheme;

    /**
     * Package-private, so outside code gets an instance from DialogConfigBuilder, the only place
     * that sets cancelable.
     */
    DialogConfig(Context context) {
        this.context = context;
    }

    /**
     * Returns this so it can be chained after build.
     */
    public DialogConfig setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
        return this;
    }

    public boolean isDarkTheme() {
        return darkTheme;
    }

    public boolean isCancelable() {
        return cancelable;
    }
}
