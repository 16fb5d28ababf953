/*
 * Each callback carries one flag: whether all items are selected, or whether the selection is
 * empty.
 */
package listener;

/**
 * Hears a list's selection: an item was selected or unselected, or select mode was entered or left.
 */
public interface SelectionListener {

    void onSelectionChanged(boolean allSelected);

    void onSelectModeChanged(boolean isEmpty);
}
