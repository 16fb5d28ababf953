/*
 * Pairs a platform ApplicationInfo with a label and icon resolved by the caller; all three are
 * fixed at construction.
 */
package model;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * An installed app as the app lists show it: its label and icon.
 */
public class AppInfo {
    private final ApplicationInfo info;
    private final String label;
    private final Drawable icon;

    public AppInfo(ApplicationInfo info, String label, Drawable icon) {
        this.info = info;
        this.label = label;
        this.icon = icon;
    }

    public ApplicationInfo getInfo() {
        return info;
    }

    public Drawable getIcon() {
        return icon;
    }

    @Override
    public String toString() {
        // Returns the label, so list adapters that render items with toString show the app's name.
        return label;
    }
}
