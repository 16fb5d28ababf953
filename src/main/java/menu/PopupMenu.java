/*
 * Shows the page's secondary menu items through MenuDialog and sends each tap to the page's
 * onMenuItemClick.
 */
package menu;

import android.content.Context;

import app.privacy.ui.GalleryPageBase;

/**
 * The page's secondary menu (select mode's More).
 */
public class PopupMenu extends MenuDialog {
    public PopupMenu(Context context, GalleryPageBase page) {
        super(context, page.getSecondaryMenuItems(), page::onMenuItemClick);
    }
}
