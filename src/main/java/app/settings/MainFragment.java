/*
 * Builds the app locker's home screen, with shortcut buttons, a risk banner, a collapsing app bar
 * and a tabbed pager of app categories. Tabs and pager pages are built from the same `tabTypes`
 * list in the same order, and two TabLayout listeners keep the selected tab and the shown page in
 * step. `AppDataManager` reports app list changes through the listener methods, which reload the
 * pager's child fragments, and the listeners added in `initView` are removed again in
 * `onDestroyView`. The app bar's expanded state is read from and written back to `MainActivity`.
 */
package app.settings;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prisario.browser.activity.WebBrowserActivity;
import com.prisario.deepcleanmodel.activity.ActivityDeepClean;
import com.prisario.gallery.base.BaseGalleryActivity;
import com.prisario.lock.activity.AnonymousAccessActivity;
import com.prisario.lock.activity.MainActivity;
import com.prisario.lock.activity.RiskReminderActivity;
import com.prisario.lock.activity.SearchActivity;
import com.prisario.lock.activity.SettingActivity;
import com.prisario.lock.activity.ThemeSettingActivity;
import com.prisario.lock.activity.VaultActivity;
import com.prisario.lock.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import adapter.AppPagerAdapter;

import base.BaseFragment;

import db.ListUtils;

import manager.ActionRunner;
import manager.AppDataManager;

import skin.SkinManager;

import util.EventTracker;
import helper.ProtectionChecker;
import util.ThemeModeHelper;

import tool.app.safe.applocker.R;

public class MainFragment extends BaseFragment implements View.OnClickListener, AppDataManager.Listener, AppBarLayout.OnOffsetChangedListener {
    /**
     * Category code for each tab, in tab order; index i here is both tab i and page i.
     */
    public List<Integer> tabTypes = new ArrayList<>();
    private TabLayout tabLayout;
    private CustomViewPager viewPager;
    private RelativeLayout loadView;
    private AppPagerAdapter pagerAdapter;
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;
    private TabLayout.ViewPagerOnTabSelectedListener tabSelectedListener;
    private View riskReminderLayout;
    private TextView riskReminderTitle;
    private View optimizeView;

    /**
     * Inflated without a parent because TabLayout attaches it as the tab's custom view.
     */
    private View createTabView(int type) {
        @SuppressLint("InflateParams") View view = View.inflate(activity, R.layout.item_fragment_app_tab_layout, null);
        TextView textView = view.findViewById(R.id.title);
        textView.setText(titleForType(type));
        return view;
    }

    /**
     * Turns a category code into its tab title string. Unknown codes, including 0, fall back to
     * the "all" title.
     */
    private int titleForType(int type) {
        switch (type) {
            case 1:
                return R.string.system_app;
            case 2:
                // Category 2 is titled "recommend" in theme modes 0 and 2 and "hot" in any other
                // mode.
                int themeMode = ThemeModeHelper.getMode();
                if (themeMode == 0 || themeMode == 2) {
                    return R.string.recommend_app;
                } else {
                    return R.string.hot;
                }
            case 3:
                return R.string.social_app;
            case 4:
                return R.string.player;
            case 5:
                return R.string.payment;
            case 6:
                return R.string.advanced;
            case 7:
                return R.string.games;
            default:
                return R.string.all;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    protected void initView(View view, @NonNull LayoutInflater inflater, Bundle savedInstanceState) {
        view.findViewById(R.id.clean_iv_id).setOnClickListener(this);
        view.findViewById(R.id.search_iv_id).setOnClickListener(this);
        view.findViewById(R.id.settings_iv_id).setOnClickListener(this);
        view.findViewById(R.id.layout_main_vault).setOnClickListener(this);
        view.findViewById(R.id.layout_main_theme).setOnClickListener(this);
        view.findViewById(R.id.layout_intruder).setOnClickListener(this);
        view.findViewById(R.id.layout_main_browser).setOnClickListener(this);
        riskReminderLayout = view.findViewById(R.id.risk_reminder_layout);
        riskReminderLayout.setOnClickListener(this);
        riskReminderTitle = view.findViewById(R.id.risk_reminder_title);
        optimizeView = view.findViewById(R.id.risk_reminder_optimize);
        AppBarLayout appBarLayout = view.findViewById(R.id.app_bar_layout);
        appBarLayout.addOnOffsetChangedListener(this);
        // Restores the expanded or collapsed state last stored in `MainActivity` by
        // `onOffsetChanged`.
        appBarLayout.setExpanded(((MainActivity) activity).getShowLock());

        loadView = view.findViewById(R.id.load_view_id);

        viewPager = view.findViewById(R.id.app_info_view_pager);
        tabTypes.clear();
        // Resulting tab order is all, advanced, recommend or hot, social, system, games. For
        // example, page 1 is the `AdvancedAppFragment`.
        tabTypes.add(0);
        tabTypes.add(6);
        tabTypes.add(2);
        tabTypes.add(3);
        tabTypes.add(1);
        tabTypes.add(7);

        tabLayout = view.findViewById(R.id.tab_layout);
        tabLayout.removeAllTabs();
        // Cleared and rebuilt so a recreated view does not stack a second set of tabs.
        for (int i = 0; i < ListUtils.getSize(tabTypes); i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            int type = tabTypes.get(i);
            tab.setText(titleForType(type));
            tab.setCustomView(createTabView(type));
            tabLayout.addTab(tab);
        }

        // Swiping the pager moves the tab indicator.
        pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Tapping a tab switches the pager page.
        tabSelectedListener = new TabLayout.ViewPagerOnTabSelectedListener(viewPager);
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
        List<BaseFragment> fragments = new ArrayList<>();
        // Each code in `tabTypes` has a matching case, so the fragment list lines up one-to-one
        // with the tabs.
        for (int type : tabTypes) {
            BaseFragment fragment = null;
            switch (type) {
                case 0:
                    fragment = new AppListFragment();
                    break;
                case 1:
                    fragment = new SystemAppFragment();
                    break;
                case 2:
                    fragment = new RecommendAppFragment();
                    break;
                case 3:
                    fragment = new SocialAppFragment();
                    break;
                case 4:
                    fragment = new PlayerAppFragment();
                    break;
                case 5:
                    fragment = new PaymentAppFragment();
                    break;
                case 6:
                    fragment = new AdvancedAppFragment();
                    break;
                case 7:
                    fragment = new GameAppFragment();
                    break;
            }
            if (fragment != null) {
                fragments.add(fragment);
            }
        }

        pagerAdapter = new AppPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                AppDataManager.getInstance().onPageChanged();
                refreshFragment(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Registered before the check below so that a load finishing afterwards still reaches
        // `onAppsLoaded`.
        AppDataManager.getInstance().addListener(this);
        // If apps are already loaded the spinner is hidden and the first page is filled now;
        // otherwise both wait for `onAppsLoaded`.
        if (ListUtils.getSize(AppDataManager.getInstance().getAllApps()) != 0) {
            loadView.setVisibility(View.GONE);
            refreshFragment(0);
        }
    }

    /**
     * Reloads every page, not just the visible one, so pages the user swipes to later show the
     * changed list.
     */
    @Override
    public void onAppsChanged() {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                refreshFragment(i);
            }
        }
    }

    /**
     * Same reload as `onAppsChanged`, and it also hides the loading view once the first load
     * completes.
     */
    @Override
    public void onAppsLoaded() {
        if (pagerAdapter != null) {
            for (int i = 0; i < pagerAdapter.getCount(); i++) {
                refreshFragment(i);
            }
        }
        if (loadView != null) {
            loadView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadStart() {

    }

    /**
     * Does nothing before the pager is set up. It reloads `AppListFragment` pages, including
     * subclasses, and `AdvancedAppFragment` pages, and leaves pages of other classes unchanged.
     */
    private void refreshFragment(int position) {
        if (viewPager == null || pagerAdapter == null) {
            return;
        }
        // Can be null if the page has not been created yet, and then no reload happens.
        Fragment fragment = getFragmentAt(position);
        if (fragment instanceof AppListFragment) {
            ((AppListFragment) fragment).reloadData();
        } else if (fragment instanceof AdvancedAppFragment) {
            ((AdvancedAppFragment) fragment).reloadData();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.clean_iv_id) {
            EventTracker.track("Clean");
            // The clean action stops here when the gallery reports actions as blocked, before
            // `runChecked` gets to run it.
            if (BaseGalleryActivity.isActionBlocked(activity)) {
                return;
            }
            // These shortcuts go through `ActionRunner.runChecked`, and `onLeaveMain` runs just
            // before the target screen opens.
            ActionRunner.runChecked(activity, new Runnable() {
                @Override
                public void run() {
                    AppDataManager.getInstance().onLeaveMain();
                    ActivityDeepClean.start(activity);
                }
            });
        } else if (id == R.id.search_iv_id) {
            AppDataManager.getInstance().onLeaveMain();
            startActivity(new Intent(activity, SearchActivity.class));
        } else if (id == R.id.settings_iv_id) {
            // Settings opens directly, without `runChecked` or `onLeaveMain`.
            startActivity(new Intent(activity, SettingActivity.class));
        } else if (id == R.id.layout_main_vault) {
            ActionRunner.runChecked(activity, new Runnable() {
                @Override
                public void run() {
                    AppDataManager.getInstance().onLeaveMain();
                    VaultActivity.start(activity);
                }
            });
        } else if (id == R.id.layout_main_theme) {
            ActionRunner.runChecked(activity, new Runnable() {
                @Override
                public void run() {
                    AppDataManager.getInstance().onLeaveMain();
                    ThemeSettingActivity.start(activity);
                }
            });
        } else if (id == R.id.layout_intruder) {
            ActionRunner.runChecked(activity, new Runnable() {
                @Override
                public void run() {
                    AppDataManager.getInstance().onLeaveMain();
                    AnonymousAccessActivity.start(activity, false);
                }
            });
        } else if (id == R.id.layout_main_browser) {
            ActionRunner.runChecked(activity, new Runnable() {
                @Override
                public void run() {
                    AppDataManager.getInstance().onLeaveMain();
                    WebBrowserActivity.start(activity);
                }
            });
        } else if (id == R.id.risk_reminder_layout) {
            AppDataManager.getInstance().onLeaveMain();
            RiskReminderActivity.start(activity);
        }
    }

    /**
     * Removes the listeners added in `initView` so the manager and the pager stop calling into
     * this view once it is gone.
     */
    @Override
    public void onDestroyView() {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        AppDataManager.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /**
     * Writes the app bar state back to `MainActivity` at the two ends of its travel. An offset of
     * 0 means fully expanded, and an offset whose size reaches the total scroll range means fully
     * collapsed. Values in between, such as -150 with a 300 px range, leave the stored flag
     * unchanged.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            ((MainActivity) activity).setShowLock(true);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            ((MainActivity) activity).setShowLock(false);
        }
    }

    /**
     * Finds a page fragment by the tag `AppPagerAdapter` builds from the pager id and index; the
     * lookup gives null when no fragment has been added under that tag.
     */
    public Fragment getFragmentAt(int index) {
        String tag = pagerAdapter.getFragmentTag(viewPager.getId(), index);
        return getChildFragmentManager().findFragmentByTag(tag);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the skin to the tabs and rechecks protection on each resume, since both can
        // change while another screen is open.
        SkinManager.applyTo(tabLayout);
        updateRiskReminder();
    }

    /**
     * Unlike `refreshFragment`, this affects only the visible page and calls `refreshView` rather
     * than `reloadData`.
     */
    public void refreshCurrentFragment() {
        int currentItem = viewPager.getCurrentItem();
        Fragment fragment = getFragmentAt(currentItem);
        if (fragment instanceof AppListFragment) {
            ((AppListFragment) fragment).refreshView();
        } else if (fragment instanceof AdvancedAppFragment) {
            ((AdvancedAppFragment) fragment).refreshView();
        }
    }

    /**
     * The banner has two states that depend on whether every app is protected. When all are
     * protected it is hidden, uses the safe background and does not scroll. Otherwise it shows the
     * warning and optimize entry and scrolls away with the app bar.
     */
    public void updateRiskReminder() {
        boolean safe = ProtectionChecker.isAllProtected();
        AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) riskReminderLayout.getLayoutParams();
        // Scroll flags 0 pin the banner, while `SCROLL_FLAG_SCROLL` lets it move off screen as the
        // list scrolls; `setLayoutParams` is called after so the change takes effect.
        if (safe) {
            layoutParams.setScrollFlags(0);
        } else {
            layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
        }
        riskReminderLayout.setLayoutParams(layoutParams);
        riskReminderLayout.setVisibility(safe ? View.GONE : View.VISIBLE);
        riskReminderLayout.setBackgroundResource(safe ? R.drawable.bg_risk_reminder_safe_as : R.drawable.bg_risk_reminder_risk_as);
        riskReminderTitle.setText(safe ? R.string.all_apps_are_being_protected : R.string.apps_may_lose_protection);
        optimizeView.setVisibility(safe ? View.GONE : View.VISIBLE);
    }

}
