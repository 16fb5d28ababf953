/*
 * Base of a vault screen page. It holds the host activity and the page's title and page views, and
 * leaves loading, refreshing and menus to subclasses. It stays subscribed to the event bus while
 * it is alive.
 */
package app.privacy.ui;

import android.view.View;

import com.prisario.gallery.base.BaseGalleryActivity;

import java.util.List;

import event.EventBus;
import menu.MenuItem2;

/**
 * A page of the vault screen: its title (operation) view, its page view, its data and its menus.
 * It gets the bus's events from its creation until release.
 */
public abstract class GalleryPageBase implements View.OnClickListener {
    protected final BaseGalleryActivity activity;
    public View titleView;
    public View pageView;

    public GalleryPageBase(BaseGalleryActivity activity) {
        this.activity = activity;
        // Registration is paired with release; a page dropped without release stays registered.
        EventBus.getDefault().register(this);
    }

    public abstract void loadData();

    /**
     * Leaves select mode and loads the data again.
     */
    public abstract void refreshData();

    public abstract void onMenuItemClick(MenuItem2 item, View view);

    public abstract List<MenuItem2> getPopupMenuItems();

    public abstract List<MenuItem2> getSecondaryMenuItems();

    public void release() {
        EventBus.getDefault().unregister(this);
    }
}
