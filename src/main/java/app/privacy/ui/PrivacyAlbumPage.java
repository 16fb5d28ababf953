/*
 * Handles the album-level menu and click actions of a privacy page and defers everything else to
 * PrivacyImagePage. Sort and column choices are written to SettingsManager, and an event is posted
 * only when the value actually changes. onClick gates the add-privacy buttons behind
 * BaseGalleryActivity.isActionBlocked. getPopupMenuItems and getSecondaryMenuItems build fresh
 * item lists on each call. The popup menu shows uninstall protection only while protection is off.
 * The secondary menu disables rename for selections that cannot be renamed as a single group.
 */
package app.privacy.ui;

import common.GalleryConfig;
import common.SettingsManager;

import android.view.View;

import com.prisario.gallery.activity.AddPrivacyActivity;
import com.prisario.gallery.activity.MoveToPrivacyAlbumActivity;
import com.prisario.gallery.activity.TrashActivityEx;
import com.prisario.gallery.base.BaseGalleryActivity;
import com.prisario.lock.activity.UninstallProtectionActivity;

import java.util.ArrayList;
import java.util.List;

import protection.ProtectionStatus;
import tool.app.safe.applocker.R;
import event.DisplayChangedEvent;
import event.EventBus;
import event.SortChangedEvent;
import menu.MenuItem2;

public abstract class PrivacyAlbumPage extends PrivacyImagePage {

    public PrivacyAlbumPage(BaseGalleryActivity activity) {
        super(activity);
    }

    @Override
    public void onMenuItemClick(MenuItem2 item, View view) {
        // Items are matched by title resource, and the first matching branch wins. Album sort is
        // stored as type 1 and privacy-time sort as type 2. Choosing the sort that is already
        // active writes nothing and posts no SortChangedEvent.
        if (item.getTitleRes() == R.string.sort_by_album) {
            if (SettingsManager.getInstance().getSortType() != 1) {
                SettingsManager.getInstance().setSortType(1);
                EventBus.getDefault().post(SortChangedEvent.create());
            }
        } else if (item.getTitleRes() == R.string.sort_by_privacy_time) {
            if (SettingsManager.getInstance().getSortType() != 2) {
                SettingsManager.getInstance().setSortType(2);
                EventBus.getDefault().post(SortChangedEvent.create());
            }
        } else if (item.getTitleRes() == 2) {
            if (GalleryConfig.displayColumns != 2) {
                SettingsManager.getInstance().setDisplayColumns(2);
                EventBus.getDefault().post(new DisplayChangedEvent());
            }
        } else if (item.getTitleRes() == 3) {
            if (GalleryConfig.displayColumns != 3) {
                SettingsManager.getInstance().setDisplayColumns(3);
                EventBus.getDefault().post(new DisplayChangedEvent());
            }
        } else if (item.getTitleRes() == 4) {
            if (GalleryConfig.displayColumns != 4) {
                SettingsManager.getInstance().setDisplayColumns(4);
                EventBus.getDefault().post(new DisplayChangedEvent());
            }
        } else if (item.getTitleRes() == 5) {
            if (GalleryConfig.displayColumns != 5) {
                SettingsManager.getInstance().setDisplayColumns(5);
                EventBus.getDefault().post(new DisplayChangedEvent());
            }
        } else if (item.getTitleRes() == R.string.move_to) {
            // The move_to item is handled here, while the base class handles move_to_folder; both
            // open the move screen with the currently checked images.
            MoveToPrivacyAlbumActivity.open(activity, getCheckedImages());
        } else if (item.getTitleRes() == R.string.trash) {
            TrashActivityEx.open(activity);
        } else if (item.getTitleRes() == R.string.uninstall_protection) {
            UninstallProtectionActivity.open(activity);
        } else {
            // Unmatched items, such as select, folder_sort_by, main_rename and main_share, go to
            // PrivacyImagePage's handler.
            super.onMenuItemClick(item, view);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.add_privacy_view || id == R.id.import_privacy_button) {
            // When the activity reports the action as blocked, the method returns without opening
            // the add screen.
            if (BaseGalleryActivity.isActionBlocked(activity)) {
                return;
            }
            AddPrivacyActivity.open(activity, "");
        } else {
            // All other ids use the base handling, which first returns early while AccessGate is
            // locked.
            super.onClick(view);
        }
    }

    @Override
    public List<MenuItem2> getPopupMenuItems() {
        List<MenuItem2> itemList = new ArrayList<>();
        itemList.add(MenuItem2.create(R.string.select));
        itemList.add(MenuItem2.create(R.string.folder_sort_by));
        // The uninstall protection entry is added only while ProtectionStatus reports protection
        // as disabled; its click is handled in onMenuItemClick above.
        if (!ProtectionStatus.getInstance().isEnabled()) {
            itemList.add(MenuItem2.create(R.string.uninstall_protection));
        }
        return itemList;
    }

    @Override
    public List<MenuItem2> getSecondaryMenuItems() {
        List<MenuItem2> itemList = new ArrayList<>();
        MenuItem2 renameItem = MenuItem2.create(R.string.main_rename);
        // A selection of exactly one group whose id is 100 is treated as the default group.
        boolean isDefaultGroup = getSelectionManager().getGroups().size() == 1 && getSelectionManager().getGroups().get(0).getId() == 100;
        // Rename stays in the list but is disabled for more than one group, for the id-100 group,
        // or when any single image is selected. For example, one ordinary group plus two images
        // gives a disabled item. This matches the rename button rule in refreshSelectionState.
        if (getSelectionManager().getGroups().size() > 1 || isDefaultGroup || getShareSelection().getSelectedItems().size() > 0) {
            renameItem.setEnabled(false);
        }
        itemList.add(renameItem);
        itemList.add(MenuItem2.create(R.string.move_to));
        itemList.add(MenuItem2.create(R.string.main_share));
        return itemList;
    }
}
