package vault;

import android.view.View;
import android.view.ViewGroup;

import com.prisario.gallery.base.BaseGalleryActivity;

import java.util.ArrayList;
import java.util.List;

import app.privacy.ui.PrivacyFolderPage;
import menu.MenuItem2;
import tool.app.safe.applocker.R;

/**
 * The vault screen's page: creates it, puts it on screen, hands out its title view as the select
 * mode's operation view, and passes the menus' clicks, refresh and release to it. The item lists
 * are the sections of the screen's function menu.
 */
public class VaultsController {
    private final PrivacyFolderPage page;

    public VaultsController(BaseGalleryActivity activity) {
        page = new PrivacyFolderPage(activity);
    }

    public void attachTo(ViewGroup parent) {
        parent.addView(page.pageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View getOperationView() {
        return page.titleView;
    }

    public void onThemeClicked(MenuItem2 item, View anchor) {
        page.onMenuItemClick(item, anchor);
    }

    public void refresh() {
        page.refreshData();
    }

    public void release() {
        page.release();
    }

    public void setBottomVisibility(int visibility) {
        page.setBottomVisibility(visibility);
    }

    public List<MenuItem2> getPrivateItems() {
        return page.getPopupMenuItems();
    }

    public List<MenuItem2> getSafeItems() {
        return items(R.string.new_privacy_folder, R.string.security_settings);
    }

    public List<MenuItem2> getLockedItems() {
        return items(R.string.view_as, R.string.sort_by, R.string.display_columns);
    }

    public List<MenuItem2> getHiddenItems() {
        // Setting up a photo takes the vault's first picture, so it is offered only when there is one.
        return page.getImages().isEmpty() ? items() : items(R.string.set_up_photos);
    }

    public List<MenuItem2> getRecentItems() {
        return items(R.string.play_slide_show);
    }

    public List<MenuItem2> getTrashItems() {
        return items(R.string.trash);
    }

    private static List<MenuItem2> items(int... titles) {
        List<MenuItem2> items = new ArrayList<>();
        for (int title : titles) {
            items.add(MenuItem2.create(title));
        }
        return items;
    }
}
