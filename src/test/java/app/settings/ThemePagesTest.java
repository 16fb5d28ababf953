/*
 * Exercises the theme screens through their views: ThemeSettingActivity and its external variant
 * with one tab per page, WallpaperDownloadActivity, CustomThemesActivity and its external variant,
 * and the preview screens they start. Tests seed ThemeManager, ThemeHistoryManager and
 * UnlockModeStore, build activities, select tabs through page() and read the shown rows back by
 * view id with names(), find() and selected(). They check list order, select-and-delete flows,
 * which bus events reload a page at once and which wait for resume, and which preview intent a tap
 * starts. The very tall configured screen lets every list lay out all its rows, since the helpers
 * see only shown, laid-out views.
 */
package app.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prisario.lock.activity.CustomThemesActivity;
import com.prisario.lock.activity.CustomThemesActivityExternal;
import com.prisario.lock.activity.StylePreviewActivity;
import com.prisario.lock.activity.StylePreviewActivityExternal;
import com.prisario.lock.activity.ThemeSettingActivity;
import com.prisario.lock.activity.ThemeSettingActivityExternal;
import com.prisario.lock.activity.WallpaperDownloadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import event.EventBus;
import events.ThemeAppliedEvent;
import events.ThemeDownloadEvent;
import events.ThemeUpdatedEvent;
import executor.BackgroundExecutor;
import helper.AppSettings;
import helper.ThemeHistoryManager;
import helper.UnlockModeStore;
import model.Theme;
import tool.app.safe.applocker.R;
import util.ThemeManager;

/**
 * The theme screens as a user runs them: ThemeSettingActivity's pages, WallpaperDownloadActivity,
 * CustomThemesActivity and the colour pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ThemePagesTest {

    @Test
    public void themePagesListTheirThemesHistoryFirst() {
        // One custom theme, Sky, is also put in the history, so it leads both the all page and the
        // history page.
        add("Sky", Theme.SOURCE_CUSTOM);
        ThemeHistoryManager.getInstance().add("Sky");
        ThemeSettingActivity activity = Robolectric.buildActivity(ThemeSettingActivity.class).setup().get();

        assertEquals(Arrays.asList("Sky", "Classic", "Dots", "Aurora", "Neon", "Cat", "Owl", "Cloud", "Moon"), names(page(activity, 0), R.id.theme_name));
        View history = page(activity, 1);
        // Page 1 begins with Sky from the history and then lists themes again; only one row
        // carries the recent mark.
        assertEquals(Arrays.asList("Sky", "Sky", "Classic", "Dots"), names(history, R.id.theme_name));
        assertEquals(1, names(history, R.id.theme_recent).size());
        assertEquals(Arrays.asList("Aurora", "Neon"), names(page(activity, 2), R.id.theme_name));
        assertEquals(Arrays.asList("Cat", "Owl"), names(page(activity, 3), R.id.theme_name));
        assertEquals(Arrays.asList("Cloud", "Moon"), names(page(activity, 4), R.id.theme_name));
        // built-in pages offer no delete; a tap previews the theme
        assertNull(action(activity));
        row(page(activity, 4), "Moon").performClick();
        // A tap starts StylePreviewActivity with a title extra of the form 'name (type)'.
        assertEquals("Moon (pattern)", started(activity, StylePreviewActivity.class).getStringExtra("title"));
    }

    @Test
    public void rotatingOnAnyTabKeepsTheListAndToolbarAndEventsStillArrive() {
        add("Sky", Theme.SOURCE_CUSTOM);
        // Tabs 1 up to tab are opened in turn before recreation, so every one of those pages
        // exists when the activity is rebuilt.
        for (int tab = 1; tab <= 8; tab++) {
            ActivityController<ThemeSettingActivity> controller = Robolectric.buildActivity(ThemeSettingActivity.class).setup();
            for (int shown = 1; shown <= tab; shown++) {
                page(controller.get(), shown);
            }
            // On tab 5 the toolbar action is pressed to enter select mode before rotating.
            if (tab == 5) {
                click(action(controller.get()));
            }
            controller.recreate();
            idle();
            // Posting ThemeUpdatedEvent after recreation checks that the restored pages still
            // receive bus events; the all page must still lead with Sky.
            EventBus.getDefault().post(new ThemeUpdatedEvent());
            idle();
            if (tab == 5) {
                // Select mode is not kept across recreation: the action reads Select again.
                assertEquals("Select", action(controller.get()).getText().toString());
            }
            assertEquals("Sky", names(page(controller.get(), 0), R.id.theme_name).get(0));
        }
    }

    @Test
    public void downloadedThemesSelectAndDelete() throws Exception {
        add("Sky", Theme.SOURCE_CUSTOM);
        add("Rain", Theme.SOURCE_DOWNLOAD);
        add("Snow", Theme.SOURCE_DOWNLOAD);
        WallpaperDownloadActivity activity = Robolectric.buildActivity(WallpaperDownloadActivity.class).setup().get();
        View root = activity.findViewById(R.id.theme_page_container);
        View operate = root.findViewById(R.id.operate);
        // Only the two downloaded themes are listed here; the custom Sky is not.
        assertEquals(Arrays.asList("Rain", "Snow"), names(root, R.id.theme_name));
        // The operate button stays hidden until select mode, then shows but stays disabled while
        // nothing is ticked.
        assertFalse(operate.isShown());

        click(action(activity));
        assertTrue(operate.isShown());
        assertFalse(operate.isEnabled());
        assertEquals("Delete", action(activity).getText().toString());
        row(root, "Rain").performClick();
        assertTrue(operate.isEnabled());
        // The toolbar's All ticks every row; a second press clears them and disables operate
        // again.
        click(find(activity.findViewById(R.id.theme_toolbar), "All"));
        assertEquals(Arrays.asList(true, true), selected(root));
        click(find(activity.findViewById(R.id.theme_toolbar), "All"));
        assertEquals(Arrays.asList(false, false), selected(root));
        assertFalse(operate.isEnabled());
        row(root, "Rain").performClick();

        operate.performClick();
        clickDelete();
        // The list is read only after BackgroundExecutor has run a later task; Rain must then be
        // gone from both the screen and storage, and select mode must have ended.
        waitForExecutor();
        assertEquals(Arrays.asList("Snow"), names(root, R.id.theme_name));
        assertFalse(operate.isShown());
        assertEquals("Select", action(activity).getText().toString());
        assertEquals(Arrays.asList("Sky", "Snow"), storedNames());

        // a long press starts select mode here too, and back leaves it before the screen
        row(root, "Snow").performLongClick();
        idle();
        assertEquals(Arrays.asList(true), selected(root));
        activity.onBackPressed();
        assertFalse(operate.isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void addedAndUpdatedReloadAtOnceAppliedAndDownloadedOnResume() {
        ActivityController<ThemeSettingActivity> controller = Robolectric.buildActivity(ThemeSettingActivity.class).setup();
        View all = page(controller.get(), 0);
        CustomThemesActivity custom = Robolectric.buildActivity(CustomThemesActivity.class).setup().get();
        // Create on the custom page adds 'Custom 1', and the all page shows it right after idle,
        // with no resume.
        click(custom.findViewById(R.id.operate));
        idle();
        assertEquals("Custom 1", names(all, R.id.theme_name).get(0));
        // A theme added behind the screens shows only after ThemeUpdatedEvent, after the custom
        // one and before the built-ins.
        add("Rain", Theme.SOURCE_DOWNLOAD);
        EventBus.getDefault().post(new ThemeUpdatedEvent());
        idle();
        assertEquals(Arrays.asList("Custom 1", "Rain", "Classic"), names(all, R.id.theme_name).subList(0, 3));

        UnlockModeStore.setTheme("Classic");
        EventBus.getDefault().post(new ThemeAppliedEvent());
        idle();
        // After ThemeAppliedEvent no row shows the current mark; pause and resume bring back
        // exactly one, on Classic.
        assertEquals(0, names(all, R.id.theme_current).size());
        controller.pause().resume();
        idle();
        assertEquals(1, names(all, R.id.theme_current).size());
        assertTrue(row(all, "Classic").findViewById(R.id.theme_current).isShown());

        // the download page reloads at once on a download; the others wait
        WallpaperDownloadActivity downloads = Robolectric.buildActivity(WallpaperDownloadActivity.class).setup().get();
        add("Snow", Theme.SOURCE_DOWNLOAD);
        EventBus.getDefault().post(new ThemeDownloadEvent());
        idle();
        assertEquals(Arrays.asList("Rain", "Snow"), names(downloads.findViewById(R.id.theme_page_container), R.id.theme_name));
        // The all page, already built, is not reloaded by ThemeDownloadEvent.
        assertFalse(names(all, R.id.theme_name).contains("Snow"));
    }

    @Test
    public void customThemesCreateApplySelectAndDeleteWithNameMatches() {
        // recreated, as on rotation: the restored page is the one driven
        CustomThemesActivity activity = Robolectric.buildActivity(CustomThemesActivity.class).setup().recreate().get();
        View root = activity.findViewById(R.id.theme_page_container);
        TextView operate = root.findViewById(R.id.operate);
        // With no custom themes the empty text shows and operate reads Create.
        assertTrue(root.findViewById(R.id.empty_text).isShown());
        assertEquals("No custom themes", ((TextView) root.findViewById(R.id.empty_text)).getText().toString());
        assertEquals("Create", operate.getText().toString());

        // Two presses create 'Custom 1' and 'Custom 2'; a downloaded theme also named 'Custom 2'
        // adds no third row.
        click(operate);
        click(operate);
        add("Custom 2", Theme.SOURCE_DOWNLOAD);
        assertEquals(Arrays.asList("Custom 1", "Custom 2"), names(root, R.id.custom_themes_wallpaper));
        assertFalse(root.findViewById(R.id.empty_layout).isShown());

        // a tap applies: the check mark follows the current theme of the lock type
        click(find(root, "Custom 1"));
        // In the default lock type the tap sets the password theme and puts it first in the
        // history.
        assertEquals("Custom 1", UnlockModeStore.getPasswordTheme());
        assertEquals("Custom 1", ThemeHistoryManager.getInstance().getHistoryThemes().get(0).getName());
        assertEquals(1, names(root, R.id.custom_themes_selected).size());
        // After switching to pattern mode, a tap sets only the pattern theme, and the single check
        // mark follows the current lock type.
        UnlockModeStore.setUnlockMode(UnlockModeStore.MODE_PATTERN);
        click(find(root, "Custom 2"));
        assertEquals("Custom 2", UnlockModeStore.getPatternTheme());
        assertEquals("Custom 1", UnlockModeStore.getPasswordTheme());
        assertEquals(1, names(root, R.id.custom_themes_selected).size());

        // A long press enters select mode with the pressed row ticked and turns operate into
        // Delete.
        find(root, "Custom 2").performLongClick();
        idle();
        assertEquals("Delete", operate.getText().toString());
        assertEquals(Arrays.asList(false, true), selected(root));
        click(find(activity.findViewById(R.id.theme_toolbar), "All"));
        assertEquals(Arrays.asList(true, true), selected(root));
        click(find(activity.findViewById(R.id.theme_toolbar), "All"));
        assertEquals(Arrays.asList(false, false), selected(root));
        assertFalse(operate.isEnabled());
        click(find(root, "Custom 2"));

        click(operate);
        clickDelete();
        // Deleting 'Custom 2' removes both stored themes of that name, the custom one and the
        // downloaded one, leaving only 'Custom 1'.
        assertEquals(Arrays.asList("Custom 1"), names(root, R.id.custom_themes_wallpaper));
        assertEquals(Arrays.asList("Custom 1"), storedNames());
        assertEquals("Create", operate.getText().toString());
    }

    @Test
    public void emptyTextByModeAndExternalHostsHideCreate() {
        // theme_mode 2 changes the empty text and swaps operate for operate_add; the external host
        // hides operate_add.
        AppSettings.getInstance().putInt("theme_mode", 2);
        View root = Robolectric.buildActivity(CustomThemesActivity.class).setup().get().findViewById(R.id.theme_page_container);
        assertEquals("No custom themes yet", ((TextView) root.findViewById(R.id.empty_text)).getText().toString());
        assertTrue(root.findViewById(R.id.operate_add).isShown());
        assertFalse(root.findViewById(R.id.operate).isShown());
        root = Robolectric.buildActivity(CustomThemesActivityExternal.class).setup().get().findViewById(R.id.theme_page_container);
        assertFalse(root.findViewById(R.id.operate_add).isShown());

        // With theme_mode 0 the external host hides operate as well.
        AppSettings.getInstance().putInt("theme_mode", 0);
        root = Robolectric.buildActivity(CustomThemesActivityExternal.class).setup().get().findViewById(R.id.theme_page_container);
        assertFalse(root.findViewById(R.id.operate).isShown());

        // the external theme screen lists the current lock type's themes only
        UnlockModeStore.setUnlockMode(UnlockModeStore.MODE_PATTERN);
        ThemeSettingActivity external = Robolectric.buildActivity(ThemeSettingActivityExternal.class).setup().get();
        // Only the pattern-type built-ins appear, one from each pair of names listed in the first
        // test, and the external page 5 hides operate.
        assertEquals(Arrays.asList("Dots", "Neon", "Owl", "Moon"), names(page(external, 0), R.id.theme_name));
        assertFalse(page(external, 5).findViewById(R.id.operate).isShown());
    }

    @Test
    public void colourPagesShowTenColoursInFiveColumnsAndOpenThePreview() {
        // recreated, as on rotation: the restored pages are the ones driven
        ThemeSettingActivity activity = Robolectric.buildActivity(ThemeSettingActivity.class).setup().recreate().get();
        // Tabs 6 to 8 hold the colour grids; the first colour of tab t previews number t * 10 -
        // 59, so 1 for tab 6, 11 for tab 7 and 21 for tab 8, padded to four digits.
        for (int tab = 6; tab <= 8; tab++) {
            RecyclerView colours = page(activity, tab).findViewById(R.id.recycler_view_color);
            assertEquals(10, colours.getChildCount());
            // Five columns of ten colours give two rows.
            assertEquals(5, ((GridLayoutManager) colours.getLayoutManager()).getSpanCount());
            colours.getChildAt(0).performClick();
            Intent preview = started(activity, StylePreviewActivity.class);
            assertEquals(String.format("wallpaper_thumb_%04d", tab * 10 - 59), preview.getStringExtra("image"));
            assertEquals(String.format("%04d (number)", tab * 10 - 59), preview.getStringExtra("title"));
        }
        // In pattern mode the same tap gives '0021 (pattern)', so the suffix follows the current
        // lock type rather than the page.
        UnlockModeStore.setUnlockMode(UnlockModeStore.MODE_PATTERN);
        ((RecyclerView) page(activity, 8).findViewById(R.id.recycler_view_color)).getChildAt(0).performClick();
        assertEquals("0021 (pattern)", started(activity, StylePreviewActivity.class).getStringExtra("title"));
        ThemeSettingActivity external = Robolectric.buildActivity(ThemeSettingActivityExternal.class).setup().get();
        ((RecyclerView) page(external, 7).findViewById(R.id.recycler_view_color)).getChildAt(9).performClick();
        Intent preview = started(external, StylePreviewActivityExternal.class);
        assertEquals("0020 (pattern)", preview.getStringExtra("title"));
        assertEquals("0020 (pattern)", ((TextView) find(Robolectric.buildActivity(StylePreviewActivityExternal.class, preview)
                .setup().get().getWindow().getDecorView(), "0020 (pattern)")).getText().toString());
    }

    /**
     * Every added theme has NUMBER_TYPE and the same thumbnail; only name and source vary.
     */
    private static void add(String name, String source) {
        ThemeManager.getInstance().addTheme(new Theme(name, UnlockModeStore.NUMBER_TYPE, source, "", "wallpaper_thumb_0002"));
    }

    /**
     * Names in ThemeManager's stored order; they show what a deletion removed from storage rather
     * than from the screen.
     */
    private static List<String> storedNames() {
        List<String> names = new ArrayList<>();
        for (Theme theme : ThemeManager.getInstance().getThemes()) {
            names.add(theme.getName());
        }
        return names;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    /** Selects the tab and gives the resumed page's view. */
    private static View page(ThemeSettingActivity activity, int tab) {
        ((TabLayout) activity.findViewById(R.id.theme_tabs)).getTabAt(tab).select();
        idle();
        // Only the fragment behind the selected tab is expected to be resumed; the first resumed
        // one found is returned.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page");
    }

    /**
     * Looks for the Select action first, then Delete; returns null when the toolbar shows neither,
     * as on the built-in pages.
     */
    private static TextView action(AppCompatActivity activity) {
        Toolbar toolbar = activity.findViewById(R.id.theme_toolbar);
        View found = find(toolbar, "Select");
        return (TextView) (found != null ? found : find(toolbar, "Delete"));
    }

    /**
     * Consumes the most recent started intent and checks its target class before returning it.
     */
    private static Intent started(AppCompatActivity activity, Class<?> screen) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void clickDelete() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Fails unless the latest dialog is the delete confirmation, then presses its positive
        // button.
        assertEquals("Delete the selected items?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    private static void waitForExecutor() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        BackgroundExecutor.getInstance().execute(done::countDown);
        // The wait is bounded, so the test fails after five seconds instead of hanging; the looper
        // is then drained for results posted back.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        idle();
    }

    /** The shown view whose text or description is label. */
    private static View find(View view, String label) {
        // Pre-order search in which a matching view wins over its children. isShown checks every
        // ancestor, so nothing inside a hidden view can match.
        if (view.isShown() && (label.equals(String.valueOf(view.getContentDescription()))
                || view instanceof TextView && label.equals(((TextView) view).getText().toString()))) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The theme grid's row that shows the named theme. */
    private static View row(View root, String name) {
        // The label must be shown; its direct parent is taken as the row.
        return (View) find(root, name).getParent();
    }

    /** The texts or descriptions of the shown views with the id, in screen order. */
    private static List<String> names(View root, int id) {
        List<View> views = new ArrayList<>();
        collect(root, id, views);
        List<String> names = new ArrayList<>();
        for (View view : views) {
            // TextViews give their text and other views their content description, which becomes
            // the string 'null' when unset.
            names.add(view instanceof TextView ? ((TextView) view).getText().toString() : String.valueOf(view.getContentDescription()));
        }
        return names;
    }

    /**
     * Pre-order walk that adds every shown view with the id, so names() returns them in layout
     * order.
     */
    private static void collect(View view, int id, List<View> views) {
        if (view.getId() == id && view.isShown()) {
            views.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), id, views);
        }
    }

    /** Whether each shown row's select box is ticked. */
    private static List<Boolean> selected(View root) {
        List<View> views = new ArrayList<>();
        // All ticks for theme_select come before those for custom_themes_edit_selected, in layout
        // order within each id.
        collect(root, R.id.theme_select, views);
        collect(root, R.id.custom_themes_edit_selected, views);
        List<Boolean> ticks = new ArrayList<>();
        for (View view : views) {
            ticks.add(view.isSelected());
        }
        return ticks;
    }
}
