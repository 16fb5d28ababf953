/*
 * Shows a layout with a toolbar that holds two menu items built in code. One is an action whose
 * title switches between select and delete. The other is a checkable select-all. Both act on
 * whichever page getCurrentPage returns. By default that is the single page given to setUp, reused
 * after recreation. Subclasses with several pages pass null and override getCurrentPage.
 * updateToolbar must be called when a page's selection or item count changes, since the items do
 * not update themselves.
 */
package com.prisario.lock.activity.base;

import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import page.BasePageFragment;
import tool.app.safe.applocker.R;

/**
 * A screen of pages under a toolbar: its action (select, then delete) and its select-all drive the
 * current page, and back leaves the page's select mode before the screen.
 */
public abstract class PageHostActivity extends AppCompatActivity {
    /**
     * Stays null when setUp gets no page; such subclasses must override getCurrentPage.
     */
    private BasePageFragment page;
    private MenuItem actionItem;
    private MenuItem selectAllItem;

    /**
     * Shows the layout with its toolbar, titled title, then page in the page container unless
     * page is null (a subclass with its own pages).
     */
    protected void setUp(int layoutId, int title, BasePageFragment page) {
        setContentView(layoutId);
        Toolbar toolbar = findViewById(R.id.theme_toolbar);
        toolbar.setTitle(title);
        // The menu items are created only here, so updateToolbar must not run before setUp.
        actionItem = toolbar.getMenu().add(R.string.select).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        selectAllItem = toolbar.getMenu().add(R.string.all).setCheckable(true).setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(item -> {
            if (item == actionItem) {
                // The item's current title, select or delete, is passed as a string so the page
                // can tell which action was tapped.
                getCurrentPage().onToolbarAction(String.valueOf(item.getTitle()));
            } else {
                getCurrentPage().toggleSelectAll();
            }
            return true;
        });
        if (page != null) {
            this.page = restored(page);
            // A restored page is already attached, so only a new instance is added; adding twice
            // would put a second copy in the container.
            if (this.page == page) {
                getSupportFragmentManager().beginTransaction().add(R.id.theme_page_container, page).commit();
            }
        }
    }

    /**
     * The page of page's class that the screen restored when it was recreated, else page.
     */
    protected BasePageFragment restored(BasePageFragment page) {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            // Exact class equality, not instanceof, so a subclass's page does not match its
            // parent's; the first fragment with the same class wins.
            if (fragment.getClass() == page.getClass()) {
                return (BasePageFragment) fragment;
            }
        }
        return page;
    }

    protected BasePageFragment getCurrentPage() {
        return page;
    }

    /**
     * Offers the action on pages that select and have items, and select-all while selecting.
     */
    public void updateToolbar() {
        BasePageFragment current = getCurrentPage();
        boolean selecting = current.hasSelection();
        // && binds tighter than ||. While selecting, delete is always shown. Otherwise select
        // needs selection enabled and at least one item, so a page with 0 items hides it.
        actionItem.setVisible(selecting || current.isSelectionEnabled() && current.getCount() > 0);
        actionItem.setTitle(selecting ? R.string.delete : R.string.select);
        selectAllItem.setVisible(selecting);
        // Unchecked when not selecting, so a later selection starts unchecked.
        selectAllItem.setChecked(selecting && current.isAllSelected());
    }

    @Override
    public void onBackPressed() {
        // The page's clearSelection returning true means it used the back press; only false lets
        // the screen close.
        if (!getCurrentPage().clearSelection()) {
            super.onBackPressed();
        }
    }
}
