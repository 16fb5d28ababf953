/*
 * Holds the selected images, the full image list and a select-mode flag. setSelectMode is the only
 * method here that notifies the listener; the other setters change state silently.
 */
package selection;

import com.prisario.gallery.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The single pictures selected in a page's select mode, or handed to the share screen.
 */
public class ShareSelection {
    public interface ShareSelectionListener {
        void onSelectionUpdated();

        void onCountChanged(int count);

        void onSelectModeChanged(boolean enabled);
    }

    private ShareSelectionListener listener;
    private final List<ImageEntity> selectedItems = new ArrayList<>();
    /**
     * Kept by reference, not copied, so later changes to the caller's list show through here.
     */
    private List<ImageEntity> allImages = new ArrayList<>();
    private boolean selectMode;

    public ShareSelection() {
    }

    public ShareSelection(ShareSelectionListener listener) {
        this.listener = listener;
    }

    public List<ImageEntity> getSelectedItems() {
        return selectedItems;
    }

    public void setSelectedImages(List<ImageEntity> images) {
        selectedItems.clear();
        // Replaces the selection with a copy of the given images and notifies nobody.
        selectedItems.addAll(images);
    }

    public void setAllImages(List<ImageEntity> images) {
        allImages = images;
    }

    /**
     * Entering or leaving select mode starts with nothing selected.
     */
    public void setSelectMode(boolean enabled) {
        if (selectMode != enabled) {
            selectMode = enabled;
            // Clears the selection on any mode change, as SelectionManager does; allImages is
            // kept.
            selectedItems.clear();
            listener.onSelectModeChanged(enabled);
        }
    }
}
