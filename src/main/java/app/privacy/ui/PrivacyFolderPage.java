/*
 * Lists the vault's folders, built from MediaRepository's hidden pictures. loadData groups the
 * pictures by bucket id, orders folders and pictures, sets the span count and redraws; every bind
 * reads data and the selection. Taps and long presses go through toggle, which replaces the
 * selection list and redraws. playSelectedImages turns select mode on in both selection objects,
 * refreshData turns it off, and bus events reload.
 */
package app.privacy.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.gallery.base.BaseGalleryActivity;
import com.prisario.gallery.entity.GroupEntity;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.gallery.entity.ImageGroupEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import bus.EventHandler;
import common.GalleryConfig;
import common.SettingsManager;
import data.MediaRepository;
import event.DisplayChangedEvent;
import event.GroupChangedEvent;
import event.SortChangedEvent;
import event.ViewModeChangedEvent;
import selection.SelectionManager;
import selection.ShareSelection;
import tool.app.safe.applocker.R;

/**
 * The vault's folders: a row for each folder of hidden pictures, with its count. A long press
 * starts select mode on a folder; in select mode a tap selects or clears one.
 */
public class PrivacyFolderPage extends PrivacyAlbumPage {
    // Assigned in initContent, which runs before this class's initializers: none may have one.
    private ImageDataSet data;
    /**
     * Holds select mode and the chosen folders; every row reads it on bind.
     */
    private SelectionManager selectionManager;
    /**
     * Kept in step with selectionManager's select mode; its selected pictures come first in
     * getCheckedImages.
     */
    private ShareSelection shareSelection;

    public PrivacyFolderPage(BaseGalleryActivity activity) {
        super(activity);
    }

    @Override
    protected void initContent() {
        // Both selection objects and the layout manager must exist before the loadData call at the
        // end, which sets the span count and redraws rows that read the selection.
        selectionManager = new SelectionManager(selectionListener);
        shareSelection = new ShareSelection(shareSelectionListener);
        GalleryConfig.displayColumns = SettingsManager.getInstance().getDisplayColumns();
        gridLayoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView view = new TextView(activity);
                view.setPadding(24, 24, 24, 24);
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageGroupEntity item = data.imageGroupList.get(position);
                GroupEntity group = item.getGroup();
                TextView view = (TextView) holder.itemView;
                view.setText(activity.getString(R.string.vault_folder_item, group.getBucketName(), item.getImages().size()));
                view.setActivated(selectionManager.getGroups().contains(group));
                // Activated state and background are both set on every bind, so a recycled view
                // never keeps another folder's highlight.
                view.setBackgroundColor(view.isActivated() ? 0x403F51B5 : 0);
                int columns = gridLayoutManager.getSpanCount();
                // In grid mode the thumbnail size is the minimum height; in list mode it goes back
                // to 0, again because views are recycled.
                view.setMinHeight(columns > 1 ? thumbnailSizing.getItemSize(recyclerView.getMeasuredWidth(), columns) : 0);
                view.setOnClickListener(v -> {
                    if (selectionManager.isSelectMode()) {
                        toggle(group);
                    }
                });
                view.setOnLongClickListener(v -> {
                    if (!selectionManager.isSelectMode()) {
                        // A long press outside select mode turns select mode on and selects the
                        // pressed folder; inside select mode it does nothing.
                        playSelectedImages();
                        toggle(group);
                    }
                    // Consumes the long press; otherwise a click would follow and, with select
                    // mode now on, toggle the folder off again.
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return data.imageGroupList.size();
            }
        });
        // Needs the adapter in place, because onSelectionUpdated calls notifyDataSetChanged on it.
        loadData();
    }

    /**
     * Folders come in the repository's order (newest hidden first) or, with sort type 1, by name;
     * the pictures (slide show, share) in the sort mode's order.
     */
    @Override
    public void loadData() {
        // Each load makes a new data set; the adapter reads data on every call, so it shows the
        // new set at the next redraw.
        data = new ImageDataSet();
        data.imageList = MediaRepository.getInstance().getItems();
        data.selectedImageList = new ArrayList<>();
        data.groupList = new ArrayList<>();
        data.imageGroupList = new ArrayList<>();
        // Maps bucket id to folder, while imageGroupList keeps the order in which folders first
        // appear. Example: pictures in buckets 5, 3, 5 give folders [5, 3], with two pictures in
        // 5.
        Map<Integer, ImageGroupEntity> groups = new HashMap<>();
        for (ImageEntity image : data.imageList) {
            ImageGroupEntity item = groups.get(image.getBucketId());
            if (item == null) {
                item = new ImageGroupEntity(new GroupEntity(image.getBucketId(), image.getBucketName()));
                groups.put(image.getBucketId(), item);
                data.imageGroupList.add(item);
            }
            item.getImages().add(image);
        }
        // String.compareTo is case-sensitive, so "Zoo" sorts before "apps".
        if (SettingsManager.getInstance().getSortType() == 1) {
            Collections.sort(data.imageGroupList, (a, b) -> a.getGroup().getBucketName().compareTo(b.getGroup().getBucketName()));
        }
        // Filled after the folder sort, so groupList is in display order; select all and the empty
        // check use it.
        for (ImageGroupEntity item : data.imageGroupList) {
            data.groupList.add(item.getGroup());
        }
        // Sort modes: 0 name, 1 name reversed, 2 oldest first, 3 newest first.
        Comparator<ImageEntity> order = GalleryConfig.sortMode < 2 ? (a, b) -> a.getPath().compareTo(b.getPath())
                : (a, b) -> Long.compare(a.getPrivacyTime(), b.getPrivacyTime());
        // Even modes keep the comparator and odd modes reverse it. Example: mode 3 is at least 2,
        // so privacy time is used, and 3 % 2 = 1, so it is reversed: newest first.
        Collections.sort(data.imageList, GalleryConfig.sortMode % 2 == 0 ? order : Collections.reverseOrder(order));
        previewImages = data.imageList;

        boolean grid = SettingsManager.getInstance().getViewMode() == GalleryConfig.VIEW_MODE_GRID;
        gridLayoutManager.setSpanCount(grid ? GalleryConfig.displayColumns : 1);
        onSelectionUpdated();
        // Goes by groupList: with no hidden pictures there are no folders, and the empty view
        // shows instead of the list.
        recyclerView.setVisibility(data.groupList.isEmpty() ? View.GONE : View.VISIBLE);
        emptyView.setVisibility(data.groupList.isEmpty() ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        startLoading();
    }

    @Override
    public void refreshData() {
        shareSelection.setSelectMode(false);
        selectionManager.setSelectMode(false);
        loadData();
    }

    private void toggle(GroupEntity group) {
        // Builds a new list instead of editing the one getGroups returns, which after select all
        // may be data.groupList itself.
        List<GroupEntity> groups = new ArrayList<>(selectionManager.getGroups());
        // remove reports whether the folder was selected: if it was, it is dropped; if not, it is
        // appended, so one call both selects and clears.
        if (!groups.remove(group)) {
            groups.add(group);
        }
        selectionManager.setGroups(groups);
        onSelectionUpdated();
    }

    @Override
    protected void onSelectionUpdated() {
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void setSelectAll(boolean select) {
        selectionManager.setGroups(select ? data.groupList : new ArrayList<>());
        onSelectionUpdated();
    }

    @Override
    protected SelectionManager getSelectionManager() {
        return selectionManager;
    }

    @Override
    protected ShareSelection getShareSelection() {
        return shareSelection;
    }

    @Override
    public List<ImageEntity> getImages() {
        return data.imageList;
    }

    /**
     * The pictures of the selected folders.
     */
    @Override
    protected List<ImageEntity> getCheckedImages() {
        // Starts from shareSelection's pictures, then adds each selected folder's pictures in
        // display order. Example: folders A (2 pictures) and B (3), only B selected and no share
        // selection, give B's 3 pictures.
        List<ImageEntity> checked = new ArrayList<>(shareSelection.getSelectedItems());
        for (ImageGroupEntity item : data.imageGroupList) {
            if (selectionManager.getGroups().contains(item.getGroup())) {
                checked.addAll(item.getImages());
            }
        }
        return checked;
    }

    @Override
    protected List<ImageEntity> getSelectedImages() {
        return data.selectedImageList;
    }

    @Override
    protected List<GroupEntity> getSelectedGroups() {
        return data.groupList;
    }

    /**
     * The Select item: starts select mode with nothing selected yet.
     */
    @Override
    protected void playSelectedImages() {
        // Selects nothing itself; the long press adds its folder right after.
        shareSelection.setSelectMode(true);
        selectionManager.setSelectMode(true);
    }

    /**
     * Each bus handler below reloads through loadData, which, unlike refreshData, leaves select
     * mode as it is.
     */
    @EventHandler
    public void onSortChanged(SortChangedEvent event) {
        loadData();
    }

    @EventHandler
    public void onDisplayChanged(DisplayChangedEvent event) {
        loadData();
    }

    @EventHandler
    public void onViewModeChanged(ViewModeChangedEvent event) {
        loadData();
    }

    @EventHandler
    public void onGroupChanged(GroupChangedEvent event) {
        loadData();
    }
}
