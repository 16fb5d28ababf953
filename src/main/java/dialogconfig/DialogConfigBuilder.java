/*
 * Creates a DialogConfig for a context with its cancelable flag fixed; the dark theme stays off
 * until it is set on the result.
 */
package dialogconfig;

import android.content.Context;

public class DialogConfigBuilder {
    private final Context context;

    public DialogConfigBuilder(Context context) {
        this.context = context;
    }

    public DialogConfig build(boolean cancelable) {
        DialogConfig config = new DialogConfig(context);
        config.cancelable = cancelable;
        return config;
    }
}
