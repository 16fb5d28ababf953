/*
 * Serves the given BaseFragment list to a ViewPager, page i being fragments[i], and rebuilds the
 * tag FragmentPagerAdapter files each page under, so a caller can find an existing page in the
 * FragmentManager instead of making a new one.
 */
package adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import base.BaseFragment;

/**
 * The main screen's app pages, one per tab.
 */
public class AppPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public AppPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        // Only the visible page is resumed; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * The tag that FragmentPagerAdapter adds the page at index under, in the pager viewId.
     */
    public String getFragmentTag(int viewId, int index) {
        // Matches FragmentPagerAdapter's tag only while item ids equal positions, as they do
        // unless getItemId is overridden.
        return "android:switcher:" + viewId + ":" + index;
    }
}
