package promotion;

import android.app.Activity;

/**
 * Stand-in for the hot-app promotion: its remote config is off, so there are no hot apps to open.
 */
public class HotAppManager {
    private static final HotAppManager INSTANCE = new HotAppManager();

    public static class Config {
        public boolean isEnabled() {
            return false;
        }
    }

    public static HotAppManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return new Config();
    }

    public void openHotApps(Activity activity) {
    }
}
