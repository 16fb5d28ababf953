/*
 * Keeps all of the parent's pages and behaviour but reports external mode, so opened previews use
 * the external screen.
 */
package com.prisario.lock.activity;

/**
 * The theme pages opened from outside the app.
 */
public class ThemeSettingActivityExternal extends ThemeSettingActivity {

    @Override
    public boolean isExternalMode() {
        return true;
    }
}
