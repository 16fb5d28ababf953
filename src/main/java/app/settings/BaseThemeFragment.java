/*
 * Shows a grid of themes that a subclass supplies through loadThemes, with a select mode for
 * deleting them. initView builds the RecyclerView and adapter first, then finds the operate button
 * and empty view. Theme events either set dataChanged, which onResume uses to redraw once, or
 * reload the list at once. Deletion runs in three steps: in select mode, the operate button or a
 * toolbar action opens a confirm dialog. Its positive button runs DeleteThemesTask on the
 * background executor. A later ThemeDeletedEvent then reloads the list and leaves select mode.
 */
package app.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.lock.activity.CustomThemesActivity;
import com.prisario.lock.activity.ThemeSettingActivity;
import com.prisario.lock.activity.WallpaperDownloadActivity;

import java.util.List;

import decoration.GridSpacingDecoration;
import dialog.DialogTracker;
import dialog.MessageDialog;
import dialogconfig.DialogConfig;
import dialogconfig.DialogConfigBuilder;
import events.ThemeAddedEvent;
import events.ThemeAppliedEvent;
import events.ThemeDeletedEvent;
import events.ThemeDownloadEvent;
import events.ThemeUpdatedEvent;
import executor.BackgroundExecutor;
import helper.DialogHelper;
import util.ThemeModeHelper;
import listener.SelectionListener;
import model.Theme;
import page.BasePageFragment;
import task.DeleteThemesTask;
import themes.ThemeAdapter;
import tool.app.safe.applocker.R;
import db.DensityUtils;
import db.ListUtils;

public abstract class BaseThemeFragment extends BasePageFragment implements View.OnClickListener {
    /**
     * Created in initRecyclerView during initView. isAllSelected, toggleSelectAll,
     * updateOperateButton and the event handlers use it without a null check, so they need the
     * view to be built. getCount, hasSelection, clearSelection and onToolbarAction check for null
     * first.
     */
    protected ThemeAdapter adapter;
    protected RecyclerView recyclerView;
    protected TextView operateButton;
    protected View emptyView;
    /**
     * Set by events while the page may be in the background. onResume consumes it, so many events
     * between two resumes cause only one redraw.
     */
    protected boolean dataChanged = false;
    /**
     * Attached to the adapter in initRecyclerView only after setData, so loading the first data
     * reports nothing through it. A selection change refreshes the toolbar and the operate button.
     * A change of select mode also refreshes the title, through onThemeChanged.
     */
    private final SelectionListener selectionListener = new SelectionListener() {

        @Override
        public void onSelectionChanged(boolean allSelected) {
            updateActivity(allSelected);
            updateOperateButton();
        }

        @Override
        public void onSelectModeChanged(boolean isEmpty) {
            onThemeChanged(isEmpty);
        }
    };

    public void onThemeChanged(boolean isEmpty) {
        updateActivityTitle();
        updateActivity(isEmpty);
        updateOperateButton();
    }

    /**
     * Picks the toolbar refresh by host type. Any host other than the three listed activities gets
     * no refresh.
     */
    public void updateActivityTitle() {
        if (activity instanceof CustomThemesActivity) {
            ((CustomThemesActivity) activity).updateToolbar();
        } else if (activity instanceof ThemeSettingActivity) {
            ((ThemeSettingActivity) activity).updateToolbarForCurrentPage();
        } else if (activity instanceof WallpaperDownloadActivity) {
            ((WallpaperDownloadActivity) activity).updateToolbar();
        }
    }

    protected void updateEmptyView() {
        // For example, a list of 0 items shows the empty view, while a list of 3 items hides it.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    public void updateOperateButton() {
        // In select mode the button is shown, and it is enabled only when at least one item is
        // selected: 2 selected gives a visible, enabled button, and 0 gives a visible, disabled
        // one. Outside select mode it is hidden and disabled.
        if (adapter.isSelectMode()) {
            operateButton.setVisibility(View.VISIBLE);
            operateButton.setEnabled(ListUtils.getSize(adapter.getSelectedItems()) > 0);
        } else {
            operateButton.setVisibility(View.GONE);
            operateButton.setEnabled(false);
        }
    }

    public void updateActivity(boolean isEmpty) {
        if (activity instanceof CustomThemesActivity) {
            ((CustomThemesActivity) activity).updateToolbar();
        } else if (activity instanceof ThemeSettingActivity) {
            ((ThemeSettingActivity) activity).updateToolbarForCurrentPage();
        } else if (activity instanceof WallpaperDownloadActivity) {
            ((WallpaperDownloadActivity) activity).updateToolbar();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wallpaper;
    }

    @Override
    protected void initView(View rootView, LayoutInflater layoutInflater, Bundle savedInstanceState) {
        // The adapter has to exist before updateEmptyView reads its item count, and emptyView has
        // to be found before that call, so this order must stay.
        initRecyclerView(rootView);

        operateButton = rootView.findViewById(R.id.operate);
        operateButton.setOnClickListener(this);

        emptyView = rootView.findViewById(R.id.empty_layout);
        updateActivityTitle();
        updateEmptyView();
    }

    @Override
    public int getCount() {
        // Returns 0 until initView has created the adapter.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.operate) {
            // A click outside select mode does nothing.
            if (adapter.isSelectMode()) {
                showDeleteDialog();
            }
        }
    }

    private void showDeleteDialog() {
        DialogConfig configuration = new DialogConfigBuilder(activity).build(true);
        // The dialog is dark unless the theme mode is 0 or 1.
        int themeMode = ThemeModeHelper.getMode();
        configuration.setDarkTheme(themeMode != 0 && themeMode != 1);
        MessageDialog.Params params = DialogHelper.createParams(activity, configuration);
        params.title = getString(R.string.delete);
        params.message = getString(R.string.al_confirm_delete);
        params.negativeButtonText = getString(R.string.cancel);
        params.positiveButtonText = getString(R.string.delete);
        // The selected items are read when the button is pressed, not when the dialog opens. Every
        // tracked dialog is dismissed before the task is queued.
        params.positiveButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DialogTracker.dismissAll();
                DeleteThemesTask deleteTask = new DeleteThemesTask(adapter.getSelectedItems());
                BackgroundExecutor.getInstance().execute(deleteTask);
            }
        };
        params.animationStyle = R.style.PopupAlphaAnim;
        MessageDialog.show(activity, params);
    }

    public void onEvent(ThemeDownloadEvent event) {
        // Only flags the change. The list is redrawn on the next onResume.
        dataChanged = true;
    }

    public void onEvent(ThemeAddedEvent event) {
        dataChanged = true;
        // Reloads at once and also sets the flag, so the next onResume redraws again.
        adapter.updateData(loadThemes(), false);
    }

    public void onEvent(ThemeDeletedEvent event) {
        // Reloads without setting the flag. The page leaves select mode and updates its title and
        // empty view at once, so nothing waits for onResume.
        adapter.updateData(loadThemes(), false);
        adapter.setSelectMode(false);
        updateActivityTitle();
        updateEmptyView();
    }

    public void onEvent(ThemeAppliedEvent event) {
        dataChanged = true;
    }

    public void onEvent(ThemeUpdatedEvent event) {
        dataChanged = true;
        adapter.updateData(loadThemes(), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the refresh. refreshAdapter only redraws the current list and
        // does not call loadThemes.
        if (dataChanged) {
            dataChanged = false;
            refreshAdapter();
            updateActivityTitle();
            updateEmptyView();
        }
    }

    @Override
    public boolean hasSelection() {
        return adapter != null && adapter.isSelectMode();
    }

    @Override
    public boolean isAllSelected() {
        return adapter.isAllSelected();
    }

    @Override
    public boolean clearSelection() {
        if (adapter != null && adapter.isSelectMode()) {
            adapter.setSelectMode(false);
            return true;
        }
        return false;
    }

    @Override
    public void onToolbarAction(String actionId) {
        if (adapter != null) {
            if (adapter.isSelectMode()) {
                showDeleteDialog();
            } else {
                adapter.setSelectMode(true);
            }
        }
    }

    @Override
    public void toggleSelectAll() {
        boolean isAllSelected;
        // If every item is selected, this clears the selection; otherwise it selects every item.
        // The new state goes to updateActivity.
        if (adapter.isAllSelected()) {
            adapter.deselectAll();
            isAllSelected = false;
        } else {
            adapter.selectAll();
            isAllSelected = true;
        }
        updateActivity(isAllSelected);
        updateOperateButton();
    }

    /**
     * The span count for the current theme mode: 3 columns when the mode is nonzero, else 2.
     */
    public int getSpanCount() {
        return ThemeModeHelper.getMode() != 0 ? 3 : 2;
    }

    /**
     * Its result is passed whole to setData at build time and to updateData on the reloading
     * events.
     */
    public abstract List<Theme> loadThemes();

    /**
     * True only when the host is ThemeSettingActivity and that activity reports external mode.
     */
    public boolean isThemeSettingShown() {
        if (activity instanceof ThemeSettingActivity) {
            return ((ThemeSettingActivity) activity).isExternalMode();
        }
        return false;
    }
    /**
     * The adapter's isHistoryMode calls this on each use, so an override in a subclass such as
     * HistoryThemeFragment takes effect.
     */
    public boolean isHistoryEnabled() { return false; }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        // The spacing follows the span count: a nonzero mode uses 3 columns with 4dp gaps, and
        // mode 0 uses 2 columns with 8dp gaps.
        if (ThemeModeHelper.getMode() != 0) {
            recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(activity, 4.0F)));
        } else {
            recyclerView.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp2px(activity, 8.0F)));
        }

        GridLayoutManager layoutManager = new GridLayoutManager(activity, getSpanCount());
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ThemeAdapter(activity, 2, 1) {
            @Override
            public boolean isHistoryMode() {
                return BaseThemeFragment.this.isHistoryEnabled();
            }
        };
        // The selection and external-mode flags are set before the adapter is attached and filled.
        // isSelectionEnabled and isThemeSettingShown are each read once here.
        adapter.setSelectionEnabled(isSelectionEnabled());
        adapter.setExternalMode(isThemeSettingShown());
        recyclerView.setAdapter(adapter);
        adapter.setData(loadThemes());
        adapter.setSelectionListener(selectionListener);
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

}
