/*
 * RecyclerView adapter that shows Theme objects in a grid and keeps its own selection list.
 * setData or updateData supply the themes, and setSelectMode or a holder's long press switch
 * select mode. Taps either open StylePreviewActivity or toggle a theme's membership in selected,
 * and each toggle is reported through the SelectionListener. Preview heights are fixed when a
 * holder is created, from the parent's width and the two ratios.
 */
package themes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisario.lock.activity.StylePreviewActivity;

import java.util.ArrayList;
import java.util.List;

import helper.StyleHelper;
import helper.ThemeHistoryManager;
import listener.SelectionListener;
import model.Theme;
import tool.app.safe.applocker.R;
import util.ThemeImageLoader;

/**
 * A grid of themes, each previewed heightRatio:widthRatio tall, with its name and a mark on the
 * current theme. A tap opens the theme's preview (the external one in external mode), or in select
 * mode selects it; a long press starts select mode when selection is enabled. In history mode the
 * history entries that lead the list are marked.
 */
@SuppressLint("NotifyDataSetChanged")
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.Holder> {
    private final Context context;
    /**
     * With the grid cell width w, the preview height is w * heightRatio / widthRatio in integer
     * arithmetic.
     */
    private final int heightRatio;
    private final int widthRatio;
    /**
     * Holds Theme references; contains and remove use Theme equality, which is identity because
     * Theme does not override equals.
     */
    private final List<Theme> selected = new ArrayList<>();
    private List<Theme> themes = new ArrayList<>();
    /**
     * Number of leading positions marked as recent; it is 0 whenever isHistoryMode is false.
     */
    private int historyCount;
    private boolean selectionEnabled;
    /**
     * Passed to StylePreviewActivity.open when a theme is tapped outside select mode.
     */
    private boolean externalMode;
    private boolean selectMode;
    /**
     * Must be set before select mode or taps are used, because setSelectMode and the holders call
     * it without a null check.
     */
    private SelectionListener selectionListener;

    public ThemeAdapter(Context context, int heightRatio, int widthRatio) {
        this.context = context;
        this.heightRatio = heightRatio;
        this.widthRatio = widthRatio;
    }

    public boolean isHistoryMode() {
        // Returns false here, so historyCount stays 0 unless a subclass overrides this.
        return false;
    }

    public void setSelectionEnabled(boolean selectionEnabled) {
        this.selectionEnabled = selectionEnabled;
    }

    public void setExternalMode(boolean externalMode) {
        this.externalMode = externalMode;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Sets the themes; the caller redraws.
     */
    public void setData(List<Theme> data) {
        // The list is kept by reference, not copied.
        themes = data;
        // In history mode, the size of the history list is taken as the number of leading entries,
        // so the caller must put those themes first in data.
        historyCount = isHistoryMode() ? ThemeHistoryManager.getInstance().getHistoryThemes().size() : 0;
    }

    /**
     * Sets the themes and redraws; the selection is cleared unless kept.
     */
    public void updateData(List<Theme> data, boolean keepSelection) {
        setData(data);
        // selected matches by identity, so kept marks survive only for Theme objects that the new
        // data reuses.
        if (!keepSelection) {
            selected.clear();
        }
        notifyDataSetChanged();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Enters or leaves select mode; leaving clears the selection.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        // Entering keeps any selection already made, which lets onLongClick add its theme before
        // calling this.
        if (!selectMode) {
            selected.clear();
        }
        notifyDataSetChanged();
        selectionListener.onSelectModeChanged(themes.isEmpty());
    }

    public List<Theme> getSelectedItems() {
        // Returns a copy, so callers may change it without touching the adapter's selection.
        return new ArrayList<>(selected);
    }

    public boolean isAllSelected() {
        // Compares counts only; for example, 3 of 3 selected gives true, and an empty grid with
        // nothing selected also gives true.
        return selected.size() == themes.size();
    }

    public void selectAll() {
        selected.clear();
        // Adds the same Theme objects as the list, so the contains check in onBindViewHolder marks
        // every row.
        selected.addAll(themes);
        notifyDataSetChanged();
    }

    public void deselectAll() {
        selected.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_theme_grid, parent, false);
        // The parent must be a RecyclerView with a GridLayoutManager, or the casts throw; a parent
        // not yet laid out has width 0, which gives height 0.
        int width = parent.getWidth() / ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount();
        // For example, a parent 1080 px wide with 3 spans gives a cell width of 360, and ratios 16
        // and 9 give 360 * 16 / 9 = 640.
        view.findViewById(R.id.theme_preview).getLayoutParams().height = width * heightRatio / widthRatio;
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Theme theme = themes.get(position);
        holder.theme = theme;
        ThemeImageLoader.loadImage(context, theme.getImage(true), holder.preview, true, theme.getName());
        holder.name.setText(theme.getName());
        // Positions below historyCount are the leading history entries; for example, historyCount
        // 2 marks rows 0 and 1.
        holder.recent.setVisibility(position < historyCount ? View.VISIBLE : View.GONE);
        // The current mark compares the theme's name with StyleHelper's selected style and is
        // hidden while the selection marks show.
        holder.current.setVisibility(!selectMode && theme.getName().equals(StyleHelper.getSelectedStyle()) ? View.VISIBLE : View.GONE);
        holder.select.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        // Set from selected on every bind, because holders are recycled across positions.
        holder.select.setSelected(selected.contains(theme));
    }

    /**
     * Inner and non-static, so it reads and changes the adapter's selected list and mode directly.
     */
    class Holder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        final ImageView preview;
        final TextView name;
        final View recent;
        final View current;
        final View select;
        /**
         * Reassigned on each bind, so the click handlers act on whichever theme the holder shows
         * now.
         */
        Theme theme;

        Holder(View view) {
            super(view);
            preview = view.findViewById(R.id.theme_preview);
            name = view.findViewById(R.id.theme_name);
            recent = view.findViewById(R.id.theme_recent);
            current = view.findViewById(R.id.theme_current);
            select = view.findViewById(R.id.theme_select);
            view.setOnClickListener(this);
            view.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (!selectMode) {
                // Outside select mode, a tap only opens the preview and changes no selection.
                StylePreviewActivity.open(context, externalMode, theme, null);
                return;
            }
            // remove returns false when the theme was not selected, which turns the tap into an
            // add, so each tap toggles membership.
            if (!selected.remove(theme)) {
                selected.add(theme);
            }
            // Only this holder's mark is updated, without redrawing the whole grid.
            select.setSelected(selected.contains(theme));
            // Reports whether this tap completed the selection; for example, selecting the last of
            // 4 themes sends true.
            selectionListener.onSelectionChanged(isAllSelected());
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning false leaves the long press unconsumed when selection is off or select
            // mode is already on.
            if (!selectionEnabled || selectMode) {
                return false;
            }
            // The theme is added before setSelectMode(true), which keeps existing entries when
            // entering, so the pressed theme starts selected.
            selected.add(theme);
            setSelectMode(true);
            return true;
        }
    }
}
