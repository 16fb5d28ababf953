/*
 * Builds the function menu by joining the fragment's item lists in a fixed order and shows them
 * through MenuDialog, with the fragment itself taking the taps.
 */
package menu;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import app.settings.MainFragment2;

/**
 * The vault screen's function menu: the page's own items, then the screen's other sections.
 */
public class FunctionPopup extends MenuDialog {
    public FunctionPopup(Context context, MainFragment2 fragment) {
        super(context, items(fragment), fragment);
    }

    private static List<MenuItem2> items(MainFragment2 fragment) {
        // A new list copies the private items first, so adding the later sections never alters the
        // fragment's own list.
        List<MenuItem2> items = new ArrayList<>(fragment.getPrivateItems());
        items.addAll(fragment.getSafeItems());
        items.addAll(fragment.getLockedItems());
        items.addAll(fragment.getHiddenItems());
        items.addAll(fragment.getRecentItems());
        items.addAll(fragment.getTrashItems());
        return items;
    }
}
