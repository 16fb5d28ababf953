/*
 * Stores true under accessibility_guide_opened through AppSettings. Nothing here ever sets it back
 * to false.
 */
package guide;

import helper.AppSettings;

/**
 * Records that the accessibility guide was opened.
 */
public final class AccessibilityGuide {
    private AccessibilityGuide() {
    }

    public static void markOpened() {
        AppSettings.getInstance().putBoolean("accessibility_guide_opened", true);
    }
}
