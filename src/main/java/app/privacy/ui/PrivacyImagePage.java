/*
 * Builds the shared views of a privacy page and routes their clicks and menu items to dialogs,
 * activities and PrivacyOperations. The constructor inflates the title bar and page layout and
 * registers this page as click listener for nearly every button, then lets the subclass fill
 * content through initContent. Subclasses supply images, groups and the two selection objects
 * through abstract methods. The two listener fields keep the count text, select-all button, bottom
 * bar and rename button in step with those selections. A background scan collects loader images
 * that MediaRepository does not hold and posts them to the UI thread as the retrieve list, which
 * the tip layout and RetrieveDialog then use. Delete, restore and rename refresh the data only
 * after the operation reports success.
 */
package app.privacy.ui;

import common.AccessGate;
import common.GalleryConfig;
import common.PrivacyOperations;
import common.SettingsManager;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.prisario.adv.BannerAdsContainer;
import com.prisario.gallery.activity.AddPrivacyActivity;
import com.prisario.gallery.activity.MoveToPrivacyAlbumActivity;
import com.prisario.gallery.activity.SecuritySettingActivity;
import com.prisario.gallery.activity.ShareActivity;
import com.prisario.gallery.base.BaseGalleryActivity;
import com.prisario.gallery.base.BasePreviewActivity;
import com.prisario.gallery.entity.GroupEntity;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.gallery.entity.ImageGroupEntity;
import com.prisario.gallery.module.theme.view.ColorImageView;
import com.prisario.gallery.view.recyclerview.GalleryRecyclerView;
import com.prisario.gallery.view.recyclerview.SlidingSelectLayout;
import com.prisario.gallery.view.refresh.AutoRefreshLayout;
import com.prisario.lock.activity.VaultActivity;
import com.lb.library.AndroidUtil;

import db.DensityUtils;
import db.ListUtils;
import db.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import helper.LayoutModeHelper;
import util.ThemeModeHelper;

import guide.PrivacyGuideLauncher;

import dialog.DecryptDialog;
import dialog.DecryptDialogAlt;
import dialog.DisplayColumnsDialog;
import dialog.DisplayColumnsDialogAlt;
import dialog.FolderSortDialog;
import dialog.FolderSortDialogAlt;
import dialog.RenameDialog;
import dialog.RetrieveDialog;
import dialog.SortByDialog;
import dialog.SortByDialogAlt;
import dialog.ViewAsDialog;
import dialog.ViewAsDialogAlt;

import selection.NameValidator;
import selection.SelectionManager;
import selection.ShareSelection;

import tool.app.safe.applocker.R;

import loader.PrivacyImageLoader;
import executor.BackgroundExecutor;
import decoration.GridSpacingDecoration;
import grid.ThumbnailSizing;
import listener.ViewSizeListener;
import sync.CloudSyncManager;
import event.EventBus;
import event.GroupChangedEvent;
import event.ViewModeChangedEvent;
import data.MediaRepository;
import menu.MenuDialog;
import menu.MenuItem2;
import menu.PopupMenu;

/**
 * Base implementation of the privacy image/folder pages.
 */
public abstract class PrivacyImagePage extends GalleryPageBase {
    protected GalleryRecyclerView recyclerView;
    protected GridLayoutManager gridLayoutManager;
    protected View emptyView;
    /**
     * Set to true by the background scan once it finds images, and cleared only by
     * reloadAfterRetrieve. While it is true, startLoading schedules nothing.
     */
    protected boolean loadingInProgress;
    /**
     * Created with a 16dp spacing converted to pixels for the current density.
     */
    protected ThumbnailSizing thumbnailSizing;
    protected View addPrivacyView;
    protected View floatButtonLayout;
    /**
     * Used as the image source for the slideshow and the share screen. The slideshow is refused
     * with a toast when this list is null or empty.
     */
    protected List<ImageEntity> previewImages;
    protected MenuDialog popupMenu;
    protected View bottomOperationLayout;
    protected View renameButton;
    protected View mainAdvBannerParent;
    protected MenuDialog secondaryMenu;
    protected AutoRefreshLayout swipeRefreshLayout;
    protected SlidingSelectLayout slidingSelectLayout;
    private ColorImageView selectAllButton;
    private TextView selectCountText;
    protected View bottomLine;
    protected View setSecurityTipLayout;
    protected View retrieveTipLayout;
    /**
     * Created on first use and then refilled in place by setRetrieveList; RetrieveDialog receives
     * this same list.
     */
    protected List<ImageEntity> retrieveList;
    protected View bottomMarginLayout;
    /**
     * Follows selection of individual images; group selection is followed by selectionListener
     * below.
     */
    protected ShareSelection.ShareSelectionListener shareSelectionListener = new ShareSelection.ShareSelectionListener() {
        @Override
        public void onSelectionUpdated() {
            // Forwards to the subclass's abstract onSelectionUpdated.
            PrivacyImagePage.this.onSelectionUpdated();
        }

        @Override
        public void onCountChanged(int count) {
            refreshSelectionState();
        }

        @Override
        public void onSelectModeChanged(boolean enabled) {
            // Switching select mode also switches the host activity, which must be a VaultActivity
            // for the cast that follows. It then resets the count and bottom bar through
            // resetSelectionUi.
            swipeRefreshLayout.setSelectMode(enabled);
            ((VaultActivity) activity).setSelectMode(enabled);
            resetSelectionUi();
            // The security tip shows only when GalleryConfig.showSecurityTip is set and the page
            // is not selecting; the float buttons are hidden for the whole time the page is
            // selecting.
            setSecurityTipLayout.setVisibility(GalleryConfig.showSecurityTip && !enabled ? View.VISIBLE : View.GONE);
            floatButtonLayout.setVisibility(enabled ? View.GONE : View.VISIBLE);
        }
    };
    /**
     * Unlike shareSelectionListener, a mode change here only toggles the refresh layout; the tip,
     * float buttons and host activity are left alone.
     */
    protected SelectionManager.SelectionListener selectionListener = new SelectionManager.SelectionListener() {
        @Override
        public void onCountChanged(int count) {
            refreshSelectionState();
        }

        @Override
        public void onSelectModeChanged(boolean enabled) {
            swipeRefreshLayout.setSelectMode(enabled);
        }
    };

    public PrivacyImagePage(BaseGalleryActivity activity) {
        super(activity);
        // initViews runs before initContent, so the subclass's initContent can use the inflated
        // views. Both calls happen inside this constructor, before the subclass's own field
        // initializers have run.
        initViews();
        initContent();
    }


    protected abstract void initContent();

    protected abstract void onSelectionUpdated();

    protected abstract void setSelectAll(boolean select);

    protected abstract SelectionManager getSelectionManager();

    protected abstract ShareSelection getShareSelection();

    protected abstract List<ImageEntity> getImages();

    protected abstract List<ImageEntity> getCheckedImages();

    protected abstract List<ImageEntity> getSelectedImages();

    protected abstract List<GroupEntity> getSelectedGroups();

    protected abstract void playSelectedImages();

    /**
     * Sets the list of images that can be retrieved.
     */
    protected void setRetrieveList(List<ImageEntity> images) {
        // The list is created lazily and then reused, so it is cleared and refilled rather than
        // reassigned; images must not be null.
        if (retrieveList == null) {
            retrieveList = new ArrayList<>();
        }
        retrieveList.clear();
        retrieveList.addAll(images);
        // The retrieve tip is visible only when at least one image can be retrieved.
        retrieveTipLayout.setVisibility(images.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * Starts the background scan for images to retrieve.
     */
    protected void startLoading() {
        // The flag is set by the background task itself, and only after a non-empty scan. After an
        // empty scan it stays false, so a later call scans again.
        if (loadingInProgress) {
            return;
        }
        BackgroundExecutor.getInstance().execute(this::loadImagesInBackground);
    }

    /**
     * Takes the images that the background scan found and sets them as the retrieve list.
     */
    private void applyRetrieveList(List<ImageEntity> images) {
        // Called on the UI thread through runOnUiThread from loadImagesInBackground.
        setRetrieveList(images);
    }

    private void refreshSelectionState() {
        int selectedGroupCount = ListUtils.getSize(getSelectionManager().getGroups());
        // The count adds individually selected items to selected groups. For example, 2 groups and
        // 3 single images show 5.
        int selectedCount = getShareSelection().getSelectedItems().size() + selectedGroupCount;
        selectCountText.setText(activity.getString(R.string.selected_count, selectedCount));
        // Select-all appears checked only when the selected group count equals the size of
        // getSelectedGroups and the shared selection size equals the size of getSelectedImages.
        selectAllButton.setSelected(selectedGroupCount == getSelectedGroups().size()
                && getSelectedImages().size() == getShareSelection().getSelectedItems().size());
        bottomLine.setVisibility(selectedGroupCount > 0 && ListUtils.getSize(getCheckedImages()) > 0 ? View.VISIBLE : View.GONE);
        // The divider and the bottom operation bar are shown only when at least one group is
        // selected and getCheckedImages is non-empty.
        bottomOperationLayout.setVisibility(selectedGroupCount > 0 && ListUtils.getSize(getCheckedImages()) > 0 ? View.VISIBLE : View.GONE);
        boolean isDefaultGroup = getSelectionManager().getGroups().size() == 1 && getSelectionManager().getGroups().get(0).getId() == 100;
        // Rename is enabled for zero or one group, provided that group's id is not 100 and no
        // single image is selected. For example, one group with id 7 and no items gives enabled
        // and alpha 1.0; otherwise alpha is 0.5.
        renameButton.setEnabled(getSelectionManager().getGroups().size() <= 1 && !isDefaultGroup
                && getShareSelection().getSelectedItems().size() == 0);
        renameButton.setAlpha(renameButton.isEnabled() ? 1.0f : 0.5f);
    }

    private void initViews() {
        // Title bar
        titleView = activity.getLayoutInflater().inflate(R.layout.layout_image_title_operation, null);
        titleView.findViewById(R.id.select_back).setOnClickListener(this);
        selectAllButton = titleView.findViewById(R.id.select_all);
        selectAllButton.setBackgroundView(titleView.findViewById(R.id.select_all_bg));
        selectAllButton.setOnClickListener(this);
        selectCountText = titleView.findViewById(R.id.select_count);
        titleView.findViewById(R.id.select_delete).setOnClickListener(this);
        // In the title bar, share is hidden and unhide is shown instead. Unhide, delete and menu
        // all end up in handleSelectionAction.
        titleView.findViewById(R.id.select_share).setVisibility(View.GONE);
        titleView.findViewById(R.id.select_unhide).setVisibility(View.VISIBLE);
        titleView.findViewById(R.id.select_unhide).setOnClickListener(this);
        titleView.findViewById(R.id.select_menu).setOnClickListener(this);

        // Page layout
        int layoutMode = LayoutModeHelper.getMode(activity);
        // Layout mode 0 inflates the list layout, mode 2 the tab layout, and every other value the
        // grid layout.
        if (layoutMode == 0) {
            pageView = activity.getLayoutInflater().inflate(R.layout.layout_privacy_page_item, null);
        } else if (layoutMode != 2) {
            pageView = activity.getLayoutInflater().inflate(R.layout.layout_privacy_page_item_grid, null);
        } else {
            pageView = activity.getLayoutInflater().inflate(R.layout.layout_privacy_page_item_tab, null);
        }

        retrieveTipLayout = pageView.findViewById(R.id.retrieve_tip_layout);
        pageView.findViewById(R.id.retrieve_button).setOnClickListener(this);

        swipeRefreshLayout = pageView.findViewById(R.id.swipe_refresh_layout);
        // Pull-to-refresh reloads the page data and then asks CloudSyncManager to sync.
        swipeRefreshLayout.setOnRefreshListener(new AutoRefreshLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
                CloudSyncManager.getInstance().sync();
            }
        });
        slidingSelectLayout = pageView.findViewById(R.id.sliding_select_layout);
        recyclerView = pageView.findViewById(R.id.recyclerview);
        swipeRefreshLayout.setTargetView(recyclerView);
        // The grid spacing decoration is added once here with the argument 2.
        recyclerView.addItemDecoration(new GridSpacingDecoration(2));
        recyclerView.setFastToppingEnable(true);
        thumbnailSizing = new ThumbnailSizing(DensityUtils.dp2px(activity, 16.0f));
        recyclerView.setVisibility(View.GONE);

        emptyView = pageView.findViewById(R.id.empty_view);
        emptyView.findViewById(R.id.import_privacy_button).setOnClickListener(this);
        // AccessGate binds the empty view to a group with id 12 and the privacy title.
        AccessGate.bindGroup(emptyView, new GroupEntity(12, activity.getString(R.string.privacy)));
        pageView.findViewById(R.id.close_security_tip).setOnClickListener(this);
        setSecurityTipLayout = pageView.findViewById(R.id.set_security_tip_layout);
        setSecurityTipLayout.setVisibility(GalleryConfig.showSecurityTip ? View.VISIBLE : View.GONE);
        setSecurityTipLayout.setOnClickListener(this);

        floatButtonLayout = pageView.findViewById(R.id.float_button_layout);
        addPrivacyView = pageView.findViewById(R.id.add_privacy_view);
        addPrivacyView.setOnClickListener(this);
        View newFolderBtn = pageView.findViewById(R.id.new_privacy_folder);
        // Only some layouts contain the new-folder button, so it is wired only when found.
        if (newFolderBtn != null) newFolderBtn.setOnClickListener(this);

        bottomLine = pageView.findViewById(R.id.bottom_line);
        bottomOperationLayout = pageView.findViewById(R.id.bottom_operation_layout);
        pageView.findViewById(R.id.bottom_decrypt).setOnClickListener(this);
        pageView.findViewById(R.id.bottom_delete).setOnClickListener(this);
        pageView.findViewById(R.id.bottom_move_to).setOnClickListener(this);
        pageView.findViewById(R.id.bottom_share).setOnClickListener(this);
        renameButton = pageView.findViewById(R.id.bottom_rename);
        renameButton.setOnClickListener(this);
        renameButton.setVisibility(View.VISIBLE);
        bottomMarginLayout = pageView.findViewById(R.id.bottom_operation_margin_layout);
        // This spacer starts visible. The banner size listener hides it once the banner reports a
        // positive height, and nothing here shows it again.
        bottomMarginLayout.setVisibility(View.VISIBLE);
        mainAdvBannerParent = pageView.findViewById(R.id.main_adv_banner_parent_layout);
        BannerAdsContainer bannerAdsLayout = pageView.findViewById(R.id.main_adv_banner_layout);
        if (bannerAdsLayout != null) {
            bannerAdsLayout.setOnViewSizeChangeListener(new ViewSizeListener() {
                @Override
                public void onSizeChanged(int width, int height) {
                    if (height > 0) {
                        bottomMarginLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Looks for images to retrieve that are not in the media repository yet.
     */
    private void loadImagesInBackground() {
        // Runs on the BackgroundExecutor thread, so the loader's work stays off the UI thread.
        List<ImageEntity> privacyImages = new PrivacyImageLoader(activity).loadImages();
        if (!privacyImages.isEmpty()) {
            // The flag is raised only for a non-empty scan, before filtering. So it stays true
            // even if every image is then removed as already known.
            loadingInProgress = true;
            MediaRepository repo = MediaRepository.getInstance();
            // Removal relies on ImageEntity equality with the repository items. For example, 5
            // loaded images of which 3 are already in the repository leave 2 to retrieve.
            privacyImages.removeAll(repo.getItems());
            // The result is handed to the UI thread because applyRetrieveList changes view
            // visibility.
            activity.runOnUiThread(() -> applyRetrieveList(privacyImages));
        }
    }

    /**
     * Reads the group's images by bucket name first, then shows a rename dialog prefilled with
     * that bucket name. If any of this throws, the exception is caught and no dialog appears.
     */
    public void renameGroup(GroupEntity group) {
        try {
            List<ImageEntity> groupImages = MediaRepository.getInstance().getImagesInBucket(group.getBucketName());
            RenameDialog dialog = new RenameDialog(activity, 1, new RenameDialog.RenameDialogListener() {
                @Override
                public void onBindInput(EditText editText) {
                    editText.setText(group.getBucketName());
                    editText.setHint(R.string.new_folder_name);
                }

                @Override
                public void onConfirm(Dialog dialog, String newName) {
                    String trimmedName = newName.trim();
                    // A blank or whitespace-only name shows a toast and leaves the dialog open.
                    if (TextUtils.isEmpty(trimmedName)) {
                        ToastUtil.show(activity, R.string.new_folder_name);
                        return;
                    }

                    // Duplicates are checked only against the groups returned by
                    // getSelectedGroups, using the trimmed name.
                    if (NameValidator.isDuplicate(trimmedName, getSelectedGroups())) {
                        ToastUtil.show(activity, R.string.already_exists);
                        return;
                    }

                    dialog.dismiss();
                    // The group name is updated and GroupChangedEvent posted only when renaming
                    // the files succeeds. Either way, the dialog is already dismissed.
                    if (MediaRepository.getInstance().renameImages(groupImages, trimmedName)) {
                        refreshData();
                        MediaRepository.getInstance().updateGroupName(group, trimmedName);
                        EventBus.getDefault().post(new GroupChangedEvent());
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onMenuItemClick(MenuItem2 item, View view) {
        int titleRes = item.getTitleRes();
        // Opening the new-folder dialog requires the host to be a VaultActivity.
        if (titleRes == R.string.new_privacy_folder) {
            ((VaultActivity) activity).showNewFolderDialog();
        } else if (titleRes == R.string.select) {
            // The select item plays the selected images; with no selected images and no selected
            // groups, a toast is shown instead.
            if (getSelectedImages().size() == 0
                    && getSelectedGroups().size() == 0) {
                ToastUtil.show(activity, R.string.not_play_slide);
            } else {
                playSelectedImages();
            }
        } else if (titleRes == R.string.view_as) {
            int dialogTheme = ThemeModeHelper.getMode();
            // Theme modes 0 and 2 use the Alt dialog variants and mode 1 the plain ones; any other
            // mode shows no dialog. The same split is used by every dialog below.
            if (dialogTheme == 0 || dialogTheme == 2) {
                new ViewAsDialogAlt(activity, 1, new ViewAsDialog.ViewAsDialogListener() {
                    @Override
                    public boolean isChecked() {
                        return SettingsManager.getInstance().getViewMode() == GalleryConfig.VIEW_MODE_GRID;
                    }

                    @Override
                    public void onModeChanged(boolean grid) {
                        // The view mode is written, and ViewModeChangedEvent posted, only when the
                        // chosen mode differs from the stored one.
                        if (grid && SettingsManager.getInstance().getViewMode() != GalleryConfig.VIEW_MODE_GRID) {
                            SettingsManager.getInstance().setViewMode(GalleryConfig.VIEW_MODE_GRID);
                            EventBus.getDefault().post(new ViewModeChangedEvent());
                        }
                        if (!grid && SettingsManager.getInstance().getViewMode() != GalleryConfig.VIEW_MODE_LIST) {
                            SettingsManager.getInstance().setViewMode(GalleryConfig.VIEW_MODE_LIST);
                            EventBus.getDefault().post(new ViewModeChangedEvent());
                        }
                    }
                }).show();
            } else if (dialogTheme == 1) {
                new ViewAsDialog(activity, 1, new ViewAsDialog.ViewAsDialogListener() {
                    @Override
                    public boolean isChecked() {
                        return SettingsManager.getInstance().getViewMode() == GalleryConfig.VIEW_MODE_GRID;
                    }

                    @Override
                    public void onModeChanged(boolean grid) {
                        if (grid && SettingsManager.getInstance().getViewMode() != GalleryConfig.VIEW_MODE_GRID) {
                            SettingsManager.getInstance().setViewMode(GalleryConfig.VIEW_MODE_GRID);
                            EventBus.getDefault().post(new ViewModeChangedEvent());
                        }
                        if (!grid && SettingsManager.getInstance().getViewMode() != GalleryConfig.VIEW_MODE_LIST) {
                            SettingsManager.getInstance().setViewMode(GalleryConfig.VIEW_MODE_LIST);
                            EventBus.getDefault().post(new ViewModeChangedEvent());
                        }
                    }
                }).show();
            }
        } else if (titleRes == R.string.sort_by) {
            // The sort dialog receives 0 on PrivacyFolderPage instances and 1 on every other page.
            boolean isAlbumSort = !(this instanceof PrivacyFolderPage);
            int dialogTheme = ThemeModeHelper.getMode();
            if (dialogTheme == 0 || dialogTheme == 2) {
                new SortByDialogAlt(activity, isAlbumSort ? 1 : 0).show();
            } else if (dialogTheme == 1) {
                new SortByDialog(activity, isAlbumSort ? 1 : 0).show();
            }
        } else if (titleRes == R.string.folder_sort_by) {
            int dialogTheme = ThemeModeHelper.getMode();
            if (dialogTheme == 0 || dialogTheme == 2) {
                new FolderSortDialogAlt(activity).show();
            } else if (dialogTheme == 1) {
                new FolderSortDialog(activity).show();
            }
        } else if (titleRes == R.string.display_columns) {
            int dialogTheme = ThemeModeHelper.getMode();
            if (dialogTheme == 0 || dialogTheme == 2) {
                new DisplayColumnsDialogAlt(activity, 1).show();
            } else if (dialogTheme == 1) {
                new DisplayColumnsDialog(activity, 1).show();
            }
        } else if (titleRes == R.string.play_slide_show) {
            // The slideshow requires a non-empty previewImages and a host that is a
            // BasePreviewActivity.
            if (previewImages == null || previewImages.size() == 0) {
                ToastUtil.show(activity, R.string.not_play_slide);
            } else {
                ((BasePreviewActivity) activity).startSlideShow(previewImages, null);
            }
        } else if (titleRes == R.string.main_rename) {
            // Renames the first selected group, so at least one group must be selected.
            renameGroup(getSelectionManager().getGroups().get(0));
        } else if (titleRes == R.string.move_to_folder) {
            MoveToPrivacyAlbumActivity.open(activity, getCheckedImages());
        } else if (titleRes == R.string.main_share) {
            // Builds a ShareSelection with the checked images as the selection and getImages as
            // the full set, then opens the share screen with previewImages.
            List<ImageEntity> shareList = getCheckedImages();
            ShareSelection shareSelection = new ShareSelection();
            shareSelection.setSelectedImages(shareList);
            shareSelection.setAllImages(getImages());
            ShareActivity.open(activity, previewImages, shareSelection);
        } else if (titleRes == R.string.set_up_photos) {
            List<ImageEntity> allImages = getImages();
            // Uses the first image, so getImages must not be empty.
            PrivacyOperations.setUpPhoto(activity, allImages.get(0));
        } else if (titleRes == R.string.security_settings) {
            AndroidUtil.start(activity, SecuritySettingActivity.class);
        }
    }

    @Override
    public void onClick(View view) {
        // While AccessGate is locked, every click routed here is ignored, including back and
        // select-all.
        if (AccessGate.isLocked()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.retrieve_button) {
            // The dialog receives the current retrieveList, and when it completes it calls
            // reloadAfterRetrieve.
            new RetrieveDialog(activity, () -> reloadAfterRetrieve()).show(retrieveList);
        } else if (id == R.id.close_security_tip) {
            // Closing the tip clears the in-memory flag and raises the stored count by one, for
            // example from 2 to 3.
            GalleryConfig.showSecurityTip = false;
            int showCount = SettingsManager.getInstance().getSecurityTipCount();
            SettingsManager.getInstance().setSecurityTipCount(showCount + 1);
            setSecurityTipLayout.setVisibility(View.GONE);
        } else if (id == R.id.set_security_tip_layout) {
            PrivacyGuideLauncher.launch(activity);
        } else if (id == R.id.add_privacy_view || id == R.id.import_privacy_button) {
            AddPrivacyActivity.open(activity, "");
        } else if (id == R.id.select_all) {
            // Select-all toggles against the button's current selected state, which
            // refreshSelectionState keeps up to date.
            setSelectAll(!view.isSelected());
        } else if (id == R.id.new_privacy_folder) {
            if (BaseGalleryActivity.isActionBlocked(activity)) {
                return;
            }
            ((VaultActivity) activity).showNewFolderDialog();
        } else {
            handleSelectionAction(view);
        }
    }

    private void reloadAfterRetrieve() {
        // Clearing the flag lets the next startLoading scan again before the data is reloaded.
        loadingInProgress = false;
        loadData();
    }

    private void handleSelectionAction(View view) {
        int id = view.getId();
        // Back is handled before the checked-images test, so it works even with nothing selected.
        if (id == R.id.select_back) {
            activity.onBackPressed();
            return;
        }
        List<ImageEntity> checked = getCheckedImages();
        // Every remaining action, including the menu, move, share and rename, needs at least one
        // checked image; otherwise a toast is shown.
        if (checked.isEmpty()) {
            ToastUtil.show(activity, R.string.selected_picture);
            return;
        }
        if (id == R.id.select_delete || id == R.id.bottom_delete) {
            // The page refreshes only when the delete callback reports confirmation.
            PrivacyOperations.deleteImages(activity, checked, confirmed -> onDeleteConfirmed(confirmed));
        } else if (id == R.id.select_unhide || id == R.id.bottom_decrypt) {
            // Both theme variants of the decrypt dialog end in PrivacyOperations.restoreImages
            // with the same checked list.
            int dialogTheme = ThemeModeHelper.getMode();
            if (dialogTheme == 0 || dialogTheme == 2) {
                new DecryptDialogAlt(activity, anchorView -> showUnhideDialog(checked, anchorView)).show();
            } else if (dialogTheme == 1) {
                new DecryptDialog(activity, anchorView -> showDecryptDialog(checked, anchorView)).show();
            }
        } else if (id == R.id.select_menu) {
            // The popup menu is given this page, so its item clicks come back to onMenuItemClick.
            new PopupMenu(activity, this).show(view);
        } else if (id == R.id.bottom_move_to) {
            MoveToPrivacyAlbumActivity.open(activity, getCheckedImages());
        } else if (id == R.id.bottom_share) {
            shareSelectedImages();
        } else if (id == R.id.bottom_rename) {
            // Renames the first selected group. The button's enabled state from
            // refreshSelectionState limits this to at most one group.
            renameGroup(getSelectionManager().getGroups().get(0));
        }
    }

    /**
     * Data is refreshed only after a confirmed delete.
     */
    private void onDeleteConfirmed(boolean confirmed) {
        if (confirmed) {
            refreshData();
        }
    }

    private void shareSelectedImages() {
        List<ImageEntity> checked = getCheckedImages();
        ShareSelection shareSelection = new ShareSelection();
        shareSelection.setSelectedImages(checked);
        // The same selection setup as the main_share menu item: the checked images as the
        // selection and all page images as the full set.
        shareSelection.setAllImages(getImages());
        ShareActivity.open(activity, previewImages, shareSelection);
    }

    private void showDecryptDialog(List<ImageEntity> checked, View anchorView) {
        // Restoring refreshes the page only when the operation reports confirmation.
        PrivacyOperations.restoreImages(activity, checked, confirmed -> onDecryptConfirmed(confirmed));
    }

    private void onDecryptConfirmed(boolean confirmed) {
        if (confirmed) {
            refreshData();
        }
    }

    private void showUnhideDialog(List<ImageEntity> checked, View anchorView) {
        PrivacyOperations.restoreImages(activity, checked, confirmed -> onUnhideConfirmed(confirmed));
    }

    private void onUnhideConfirmed(boolean confirmed) {
        if (confirmed) {
            refreshData();
        }
    }

    @Override
    public void release() {
        // The base release runs first; each menu is then dismissed only if it was created.
        super.release();
        if (popupMenu != null) {
            popupMenu.onDismiss();
        }
        if (secondaryMenu != null) {
            secondaryMenu.onDismiss();
        }
    }

    protected void resetSelectionUi() {
        // Puts the title and bottom bar back to the no-selection state: count 0, select-all
        // cleared, divider and bar hidden.
        selectCountText.setText(activity.getString(R.string.selected_count, 0));
        selectAllButton.setSelected(false);
        bottomLine.setVisibility(View.GONE);
        bottomOperationLayout.setVisibility(View.GONE);
    }

    public void setBottomVisibility(int showBottom) {
        // The operation bar is changed only while the divider is visible, which
        // refreshSelectionState allows only for a qualifying selection. The banner parent is
        // updated whenever it exists.
        if (bottomLine.getVisibility() == View.VISIBLE) {
            if (bottomOperationLayout != null) {
                bottomOperationLayout.setVisibility(showBottom);
            }
        }
        if (mainAdvBannerParent != null) {
            mainAdvBannerParent.setVisibility(showBottom);
        }
    }

    /**
     * Holds an image list, a selected-image list, a group list and an image-group list together in
     * one object.
     */
    static class ImageDataSet {
        List<ImageEntity> imageList;
        List<ImageEntity> selectedImageList;
        List<GroupEntity> groupList;
        List<ImageGroupEntity> imageGroupList;
    }
}
