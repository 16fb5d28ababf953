/*
 * Holds the selected folder groups and a select-mode flag, and reports count changes and mode
 * changes to the listener given at construction.
 */
package selection;

import com.prisario.gallery.entity.GroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The folders selected in a page's select mode.
 */
public class SelectionManager {
    public interface SelectionListener {
        void onCountChanged(int count);

        void onSelectModeChanged(boolean enabled);
    }

    private final SelectionListener listener;
    private final List<GroupEntity> groups = new ArrayList<>();
    private boolean selectMode;

    public SelectionManager(SelectionListener listener) {
        this.listener = listener;
    }

    public List<GroupEntity> getGroups() {
        // Returns the live list rather than a copy, so callers that change it bypass the count
        // callback.
        return groups;
    }

    public void setGroups(List<GroupEntity> selected) {
        // Replaces the whole selection; the listener gets the new count even when it equals the
        // old one.
        groups.clear();
        groups.addAll(selected);
        listener.onCountChanged(groups.size());
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    /**
     * Entering or leaving select mode starts with nothing selected.
     */
    public void setSelectMode(boolean enabled) {
        if (selectMode != enabled) {
            selectMode = enabled;
            // The selection is cleared without an onCountChanged call; the listener learns of it
            // only through onSelectModeChanged.
            groups.clear();
            listener.onSelectModeChanged(enabled);
        }
    }
}
