/*
 * Shows the user's custom themes in a three-column grid and lets them apply one, create one, or
 * pick several and delete them. The two lists `allItems` and `selectedItems` are shared state: the
 * adapter and its holders read them to draw tiles, clicks change them, and each change is followed
 * by calls that refresh the host activity's toolbar, the operate button and the grid.
 * Long-pressing a tile or using the toolbar action enters selection mode, and a confirmed dialog
 * then deletes the selection through `ThemeManager`. Bus events reload the list or rebind the
 * tiles when themes change elsewhere.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.lock.activity.CustomThemesActivity;
import com.prisario.lock.activity.CustomThemesActivityExternal;
import com.prisario.lock.activity.ThemeSettingActivity;
import com.prisario.lock.activity.ThemeSettingActivityExternal;

import java.util.ArrayList;
import java.util.List;

import bus.EventHandler;

import db.DensityUtils;
import db.ListUtils;

import decoration.GridSpacingDecoration;

import dialog.MessageDialog;
import dialog.DialogTracker;

import event.CustomThemeListEvent;
import event.ThemeChangeEvent;
import events.ThemeRefreshEvent;

import model.Theme;

import dialogconfig.DialogConfig;
import dialogconfig.DialogConfigBuilder;

import page.BasePageFragment;

import helper.DialogHelper;
import util.ThemeImageLoader;
import util.ThemeManager;
import util.ThemeModeHelper;
import helper.UnlockModeStore;
import util.ViewUtils;

import tool.app.safe.applocker.R;

public class CustomThemesFragment extends BasePageFragment implements View.OnClickListener {
    /**
     * Custom themes currently shown, in grid order; reloaded from `ThemeManager` in `initView` and
     * on each `CustomThemeListEvent`.
     */
    private final List<Theme> allItems = new ArrayList<>();
    /**
     * Themes the user has ticked in selection mode; it is emptied whenever selection mode is left,
     * and its size drives `isAllSelected` and whether delete is enabled.
     */
    private final List<Theme> selectedItems = new ArrayList<>();
    private ThemeAdapter adapter;
    private RecyclerView recyclerView;
    private View emptyView;
    private TextView operateText;
    private View addView;
    private boolean pendingReset = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper_custom;
    }

    /**
     * The list is filled before the adapter is attached, so the first layout pass already counts
     * the loaded themes.
     */
    @Override
    protected void initView(View view, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        allItems.clear();
        allItems.addAll(ThemeManager.getInstance().getCustomThemes());

        recyclerView = view.findViewById(R.id.recycler_view);
        // Three tiles per row, with 2 dp of spacing added by the decoration converted to pixels
        // for this screen's density.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(activity, 2.0F)));
        adapter = new ThemeAdapter();
        recyclerView.setAdapter(adapter);
        emptyView = view.findViewById(R.id.empty_layout);
        TextView emptyText = view.findViewById(R.id.empty_text);
        // Theme mode 2 uses its own empty-state wording; every other mode shares the second
        // string.
        if (ThemeModeHelper.getMode() == 2) {
            emptyText.setText(R.string.no_custom_themes_yet);
        } else {
            emptyText.setText(R.string.custom_themes_empty);
        }

        operateText = view.findViewById(R.id.operate);
        operateText.setOnClickListener(this);
        addView = view.findViewById(R.id.operate_add);
        ViewUtils.setOnClickListener(addView, this);

        // These run last because `updateOperateButton` and `updateOperateEnabled` read
        // `adapter.isSelectionMode()`, so the adapter must exist by then.
        refreshToolbar();
        updateEmptyView();
        updateOperateButton();
    }

    /**
     * Returns true only when it actually left selection mode, which also clears the selection; it
     * returns false when the grid was not in selection mode or has no adapter yet.
     */
    @Override
    public boolean clearSelection() {
        if (adapter != null && adapter.isSelectionMode()) {
            adapter.setSelectionMode(false);
            return true;
        }
        return false;
    }

    /**
     * A toggle. The first call enters selection mode, and the next call asks to delete the current
     * selection, or just exits if nothing is ticked.
     */
    @Override
    public void onToolbarAction(String actionId) {
        if (adapter != null) {
            if (adapter.isSelectionMode()) {
                deleteSelected();
            } else {
                adapter.setSelectionMode(true);
            }
        }
    }

    @Override
    public boolean isSelectionEnabled() {
        return true;
    }

    /**
     * Zero until `initView` has created the adapter; after that it is the number of grid tiles.
     */
    @Override
    public int getCount() {
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /**
     * Compares sizes only, so two empty lists count as all selected. For example, with 3 themes
     * and 3 ticked it returns true, and with 3 themes and 2 ticked it returns false.
     */
    @Override
    public boolean isAllSelected() {
        return ListUtils.getSize(selectedItems) == ListUtils.getSize(allItems);
    }

    /**
     * When everything is ticked this clears the selection; otherwise it replaces the selection
     * with every theme. It then rebinds all tiles so their tick marks match.
     */
    @Override
    public void toggleSelectAll() {
        if (isAllSelected()) {
            selectedItems.clear();
        } else {
            selectedItems.clear();
            selectedItems.addAll(allItems);
        }

        refreshSelectionUi();
        updateOperateEnabled();
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean hasSelection() {
        return adapter != null && adapter.isSelectionMode();
    }

    /**
     * Asks for confirmation before deleting; the selection is read when the button is pressed, not
     * when the dialog opens.
     */
    private void deleteSelected() {
        // With nothing ticked there is nothing to confirm, so it just leaves selection mode.
        if (ListUtils.getSize(selectedItems) == 0) {
            adapter.setSelectionMode(false);
            return;
        }

        int themeMode = ThemeModeHelper.getMode();
        DialogConfig config;
        // Theme modes 0 and 1 get the default dialog style; any other mode gets the dark style.
        if (themeMode == 0 || themeMode == 1) {
            config = new DialogConfigBuilder(activity).build(true);
        } else {
            config = new DialogConfigBuilder(activity).build(true).setDarkTheme(true);
        }

        MessageDialog.Params params = DialogHelper.createParams(activity, config);
        params.title = getString(R.string.delete);
        params.message = getString(R.string.al_confirm_delete);
        params.negativeButtonText = getString(R.string.cancel);
        params.positiveButtonText = getString(R.string.delete);
        // Only the positive button does anything here; cancelling leaves the selection and
        // selection mode unchanged.
        params.positiveButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogTracker.dismissAll();
                // The list passed to `deleteThemes` holds the selected themes plus each entry of
                // `ThemeManager.getThemes()` whose name equals a selected theme's name.
                List<Theme> deleteItems = new ArrayList<>(selectedItems);
                for (Theme selectedItem : selectedItems) {
                    for (Theme item : ThemeManager.getInstance().getThemes()) {
                        if (selectedItem.getName().equals(item.getName())) {
                            deleteItems.add(item);
                        }
                    }
                }
                ThemeManager.getInstance().deleteThemes(deleteItems);
            }
        };
        MessageDialog.show(activity, params);
    }

    /**
     * How a theme gets created depends on the host. A `CustomThemesActivity` host is asked to
     * create a custom theme, a `ThemeSettingActivity` host has its color adapter refreshed, and
     * any other host gets no action.
     */
    public void openThemeCreator() {
        if (activity instanceof CustomThemesActivity) {
            ((CustomThemesActivity) activity).createCustomTheme();
        } else if (activity instanceof ThemeSettingActivity) {
            ((ThemeSettingActivity) activity).refreshColorAdapter();
        }
    }

    /**
     * When the host is one of the external variants, the create entry points are hidden in
     * `updateOperateButton`.
     */
    public boolean isExternalActivity() {
        return activity instanceof CustomThemesActivityExternal || activity instanceof ThemeSettingActivityExternal;
    }

    /**
     * Receives a theme name from a tile click. A `CustomThemesActivity` host applies it, and a
     * `ThemeSettingActivity` host opens the wallpaper editor for it.
     */
    protected void applyTheme(String path) {
        if (activity instanceof CustomThemesActivity) {
            ((CustomThemesActivity) activity).applyTheme(path);
        } else if (activity instanceof ThemeSettingActivity) {
            ((ThemeSettingActivity) activity).openWallpaperEditorByName(path);
        }
    }

    public void refreshToolbar() {
        if (activity instanceof CustomThemesActivity) {
            ((CustomThemesActivity) activity).refreshToolbar();
        } else if (activity instanceof ThemeSettingActivity) {
            ((ThemeSettingActivity) activity).updateToolbarForCurrentPage();
        }
    }

    /**
     * The empty layout is visible only while the list has no themes.
     */
    public void updateEmptyView() {
        emptyView.setVisibility(ListUtils.getSize(allItems) == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Decides which create or delete control shows for the theme mode. Modes 0 and 1 use the text
     * button for both roles, mode 2 uses the separate add view for creating, and selection mode
     * always shows the text button as delete.
     */
    public void updateOperateButton() {
        int themeMode = ThemeModeHelper.getMode();
        switch (themeMode) {
            case 0:
            case 1:
                if (!adapter.isSelectionMode()) {
                    operateText.setVisibility(isExternalActivity() ? View.GONE : View.VISIBLE);
                    operateText.setText(R.string.create_custom_themes);
                } else {
                    operateText.setVisibility(View.VISIBLE);
                    operateText.setText(R.string.delete);
                }
                ViewUtils.setVisibility(addView, View.GONE);
                break;
            // In mode 2 the text button only appears as delete; outside selection mode the add
            // view takes over, unless the host is external.
            case 2:
                if (!adapter.isSelectionMode()) {
                    operateText.setVisibility(View.GONE);
                    operateText.setText(R.string.create_custom_themes);
                    ViewUtils.setVisibility(addView, isExternalActivity() ? View.GONE : View.VISIBLE);
                } else {
                    operateText.setVisibility(View.VISIBLE);
                    operateText.setText(R.string.delete);
                    ViewUtils.setVisibility(addView, View.GONE);
                }
                break;
            // Any other mode leaves both controls as they were.
            default:
                break;
        }
    }

    /**
     * Delete needs at least one ticked theme; outside selection mode the button is always enabled.
     */
    public void updateOperateEnabled() {
        boolean enabled;
        if (adapter.isSelectionMode()) {
            enabled = ListUtils.getSize(selectedItems) > 0;
        } else {
            enabled = true;
        }
        operateText.setEnabled(enabled);
    }

    public void refreshSelectionUi() {
        if (activity instanceof CustomThemesActivity) {
            ((CustomThemesActivity) activity).refreshToolbar();
        } else if (activity instanceof ThemeSettingActivity) {
            ((ThemeSettingActivity) activity).updateToolbarForCurrentPage();
        }
    }

    /**
     * The operate button deletes in selection mode and creates otherwise, while the add view
     * always creates.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.operate) {
            if (adapter.isSelectionMode()) {
                deleteSelected();
            } else {
                openThemeCreator();
            }
        } else if (id == R.id.operate_add) {
            openThemeCreator();
        }
    }

    /**
     * Reloads after the stored custom theme list changes. The list is replaced first so that the
     * rebind in `setSelectionMode` draws the new themes.
     */
    @SuppressLint("NotifyDataSetChanged")
    @EventHandler
    public void onEvent(CustomThemeListEvent event) {
        pendingReset = true;
        allItems.clear();
        allItems.addAll(ThemeManager.getInstance().getCustomThemes());
        adapter.setSelectionMode(false);
        refreshToolbar();
        updateEmptyView();
    }

    /**
     * Rebinds every tile so the current-theme check mark moves to the newly applied theme.
     */
    @EventHandler
    public void onEvent(ThemeChangeEvent event) {
        pendingReset = false;
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    @EventHandler
    public void onEvent(ThemeRefreshEvent event) {
        adapter.notifyDataSetChanged();
    }

    /**
     * Draws `allItems` as tiles and owns the selection-mode flag; selection data itself lives in
     * the outer fragment's `selectedItems`.
     */
    public class ThemeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final LayoutInflater inflater;
        private boolean selectionEnabled;

        ThemeAdapter() {
            inflater = getLayoutInflater();
        }

        /**
         * Every position gets view type 2000, so each row is created as a theme tile.
         */
        @Override
        public int getItemViewType(int position) {
            return 2000;
        }

        @Override
        public int getItemCount() {
            // With no header rows this equals the number of themes.
            return getHeaderCount() + ListUtils.getSize(allItems);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // View type 1000 inflates the add tile; every other type inflates a theme tile.
            if (viewType == 1000) {
                View view = inflater.inflate(R.layout.item_custom_themes_add, parent, false);
                return new AddViewHolder(view);
            }

            View view = inflater.inflate(R.layout.item_custom_themes, parent, false);
            return new ThemeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof AddViewHolder) {
                ((AddViewHolder) holder).bind();
                return;
            }

            // The model index is the position minus the header count, which is 0, so position 4
            // binds `allItems.get(4)`. A stale position past the list end is skipped.
            if (position >= 0) {
                int modelIndex = position - getHeaderCount();
                if (modelIndex < ListUtils.getSize(allItems) && holder instanceof ThemeViewHolder) {
                    Theme item = allItems.get(modelIndex);
                    ((ThemeViewHolder) holder).bind(item, selectionEnabled);
                }
            }
        }

        public boolean isSelectionMode() {
            return selectionEnabled;
        }

        /**
         * Switches selection mode on or off. Turning it off clears the selection, while turning it
         * on keeps anything already ticked, such as the item a long press just added. It then
         * refreshes the toolbar and buttons and rebinds every tile so each holder picks up the new
         * mode.
         */
        @SuppressLint("NotifyDataSetChanged")
        public void setSelectionMode(boolean enabled) {
            selectionEnabled = enabled;
            if (!enabled) {
                selectedItems.clear();
            }
            pendingReset = true;
            refreshToolbar();
            refreshSelectionUi();
            updateOperateButton();
            updateOperateEnabled();
            notifyDataSetChanged();
        }

        /**
         * Always 0, so positions map directly to list indices.
         */
        private int getHeaderCount() {
            return 0;
        }
    }

    /**
     * One theme tile, made up of a wallpaper preview, a current-theme check mark and a selection
     * marker. It keeps the bound theme and mode so its click handlers know what to toggle or
     * apply.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final AppCompatImageView wallpaperView;
        private final AppCompatImageView selectedView;
        private final AppCompatImageView editView;
        private Theme item;
        private boolean selectMode;

        public ThemeViewHolder(View itemView) {
            super(itemView);
            wallpaperView = itemView.findViewById(R.id.custom_themes_wallpaper);
            wallpaperView.setOnClickListener(this);
            wallpaperView.setOnLongClickListener(this);
            selectedView = itemView.findViewById(R.id.custom_themes_selected);
            editView = itemView.findViewById(R.id.custom_themes_edit_selected);
        }

        /**
         * Stores the theme and mode first because the visibility helpers below read those fields.
         */
        public void bind(Theme wallpaperItem, boolean isSelectionMode) {
            item = wallpaperItem;
            selectMode = isSelectionMode;

            // Uses the theme's cache key for the image load when it is non-empty, and the theme
            // name otherwise.
            String themeName = TextUtils.isEmpty(wallpaperItem.getCacheKey()) ? wallpaperItem.getName() : wallpaperItem.getCacheKey();
            ThemeImageLoader.loadImage(activity, wallpaperItem.getImage(true), wallpaperView, true, themeName);
            updateCheckVisibility();
            // The selection marker shows only in selection mode, and its selected state shows
            // whether this theme is ticked.
            editView.setVisibility(selectMode ? View.VISIBLE : View.GONE);
            updateSelectedState();
        }

        public void updateSelectedState() {
            editView.setSelected(selectedItems.contains(item));
        }

        /**
         * The check mark appears only outside selection mode and only on the theme currently used
         * by the lock screen.
         */
        public void updateCheckVisibility() {
            selectedView.setVisibility(!selectMode && isCurrentTheme() ? View.VISIBLE : View.GONE);
        }

        /**
         * Maps the unlock mode to the theme stored for it. Both number modes compare against the
         * password theme, pattern mode compares against the pattern theme, and any other mode, or
         * a missing name, gives false.
         */
        public boolean isCurrentTheme() {
            if (item == null || TextUtils.isEmpty(item.getName())) {
                return false;
            }

            int unlockMode = UnlockModeStore.getUnlockMode();
            if (unlockMode == UnlockModeStore.MODE_NUMBER_4) {
                return item.getName().equals(UnlockModeStore.getPasswordTheme());
            }
            if (unlockMode == UnlockModeStore.MODE_PATTERN) {
                return item.getName().equals(UnlockModeStore.getPatternTheme());
            }
            if (unlockMode == UnlockModeStore.MODE_NUMBER_6) {
                return item.getName().equals(UnlockModeStore.getPasswordTheme());
            }
            return false;
        }

        /**
         * In selection mode a tap ticks or unticks this theme and updates the toolbar and delete
         * state without a full rebind; outside it, the tap applies the theme by name.
         */
        @Override
        public void onClick(View v) {
            if (selectMode) {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                } else {
                    selectedItems.add(item);
                }
                updateSelectedState();
                refreshSelectionUi();
                updateOperateEnabled();
            } else {
                applyTheme(item.getName());
            }
        }

        /**
         * Outside selection mode, a long press ticks this theme and then enters selection mode.
         * The add comes first because the rebind in `setSelectionMode` should show it already
         * ticked.
         */
        @Override
        public boolean onLongClick(View v) {
            if (selectMode) {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item);
                } else {
                    selectedItems.add(item);
                }
                updateSelectedState();
                refreshSelectionUi();
                updateOperateEnabled();
            } else {
                selectedItems.add(item);
                adapter.setSelectionMode(true);
            }
            // Returning true consumes the long press.
            return true;
        }
    }

    /**
     * Tile that starts theme creation when tapped; it has no data to bind.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AddViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public void bind() {
        }

        @Override
        public void onClick(View v) {
            openThemeCreator();
        }
    }
}
