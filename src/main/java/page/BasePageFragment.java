/*
 * Gives default answers for a page with no items and no select mode. Subclasses override the
 * queries and actions that the host's toolbar calls.
 */
package page;

import base.BaseFragment;

/**
 * A themed page with an edit (select) mode; its host's toolbar drives it.
 */
public abstract class BasePageFragment extends BaseFragment {

    public int getCount() {
        return 0;
    }

    public boolean isSelectionEnabled() {
        return false;
    }

    public boolean hasSelection() {
        return false;
    }

    public boolean isAllSelected() {
        return false;
    }

    /**
     * Leaves select mode; true when it was on.
     */
    public boolean clearSelection() {
        // The default has no mode to leave, so the host always gets false.
        return false;
    }

    public void onToolbarAction(String actionId) {
    }

    public void toggleSelectAll() {
    }
}
