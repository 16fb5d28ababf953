/*
 * Singleton whose attach takes the activity and its saved state and does nothing with them, so
 * callers may call it on every creation.
 */
package tutorial;

import android.app.Activity;
import android.os.Bundle;

/**
 * The first-run tutorial over a screen; the app ships no tutorial steps, so attaching shows
 * nothing.
 */
public class TutorialManager {
    private static final TutorialManager INSTANCE = new TutorialManager();

    public static TutorialManager getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity, Bundle savedInstanceState) {
    }
}
