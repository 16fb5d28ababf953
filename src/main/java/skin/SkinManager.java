/*
 * Applies one fixed, opaque ARGB colour to a TabLayout's selected-tab indicator.
 */
package skin;

import com.google.android.material.tabs.TabLayout;

/**
 * Gives views the colours of the app's skin.
 */
public final class SkinManager {
    /**
     * An alpha byte of FF makes the colour fully opaque.
     */
    private static final int SKIN_COLOR = 0xFF3F51B5;

    private SkinManager() {
    }

    public static void applyTo(TabLayout tabLayout) {
        tabLayout.setSelectedTabIndicatorColor(SKIN_COLOR);
    }
}
