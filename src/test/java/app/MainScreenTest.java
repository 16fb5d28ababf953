package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.prisario.browser.activity.WebBrowserActivity;
import com.prisario.deepcleanmodel.activity.ActivityDeepClean;
import com.prisario.lock.activity.ALPasswordActivity;
import com.prisario.lock.activity.AnonymousAccessActivity;
import com.prisario.lock.activity.MainActivity;
import com.prisario.lock.activity.NotificationActivity;
import com.prisario.lock.activity.RiskReminderActivity;
import com.prisario.lock.activity.SearchActivity;
import com.prisario.lock.activity.SettingActivity;
import com.prisario.lock.activity.ThemeSettingActivity;
import com.prisario.lock.activity.VaultActivity;
import com.prisario.lock.module.service.LockService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import core.LockSettings;
import dialog.PasswordDialog;
import dialog.SecondaryDialog;
import helper.AppSettings;
import tool.app.safe.applocker.R;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowApplication app;

    @Before
    public void setUp() {
        AppLauncher.installSampleApps();
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private void start(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        AppLauncher.idle();
    }

    private List<String> screen() throws Exception {
        AppLauncher.idle();
        return AppLauncher.visibleTexts(activity.getWindow().getDecorView());
    }

    private List<String> tab(int index) throws Exception {
        ((TabLayout) activity.findViewById(R.id.tab_layout)).getTabAt(index).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric doesn't draw, so the pager's scroll is finished here as frames would.
        activity.findViewById(R.id.app_info_view_pager).computeScroll();
        activity.findViewById(R.id.app_info_view_pager).computeScroll();
        return screen();
    }

    private static void allow(String op, boolean allowed) {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE)).setMode(op, Process.myUid(),
                context.getPackageName(), allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    private static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String nextStarted() {
        Intent intent = app.getNextStartedActivity();
        return intent == null || intent.getComponent() == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void startShowsSixTabsOfInstalledAppsAndFollowsTheIntent() throws Exception {
        start(new Intent().putExtra("show_lock", false).putExtra("show_app_locker_enable_notification", true)
                .putExtra("show_intercept_notification", true));
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        String[] titles = new String[tabs.getTabCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.title)).getText().toString();
        }
        assertEquals(Arrays.asList("All", "Advanced", "Recommended", "Social", "System", "Games"), Arrays.asList(titles));
        assertEquals(View.GONE, activity.findViewById(R.id.load_view_id).getVisibility());
        assertTrue(screen().containsAll(Arrays.asList("Chat", "Chess", "Phone")));
        List<String> system = tab(4);
        assertTrue(system.contains("Phone"));
        assertFalse(system.contains("Chat"));
        assertFalse(LockSettings.getInstance().isNeedLock());
        assertTrue(LockSettings.getInstance().isServiceEnabled());
        assertEquals(LockService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertEquals(NotificationActivity.class.getName(), nextStarted());
    }

    @Test
    public void shortcutsOpenTheirScreensUnlessTheActivityIsGone() throws Exception {
        LockSettings.getInstance().setServiceEnabled(false);
        start(new Intent());
        int[] ids = {R.id.clean_iv_id, R.id.search_iv_id, R.id.settings_iv_id, R.id.layout_main_vault, R.id.layout_main_theme,
                R.id.layout_intruder, R.id.layout_main_browser, R.id.risk_reminder_layout};
        Class<?>[] screens = {ActivityDeepClean.class, SearchActivity.class, SettingActivity.class, VaultActivity.class,
                ThemeSettingActivity.class, AnonymousAccessActivity.class, WebBrowserActivity.class, RiskReminderActivity.class};
        for (int i = 0; i < ids.length; i++) {
            click(ids[i]);
            assertEquals(screens[i].getName(), nextStarted());
        }
        activity.finish();
        click(R.id.layout_main_vault);
        click(R.id.clean_iv_id);
        assertNull(nextStarted());
    }

    @Test
    public void riskBannerFollowsTheProtectionState() throws Exception {
        LockSettings.getInstance().setServiceEnabled(false);
        start(new Intent());
        assertTrue(screen().containsAll(Arrays.asList("Apps may lose protection", "Optimize")));
        LockSettings.getInstance().setServiceEnabled(true);
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.risk_reminder_layout).getVisibility());
        allow(AppOpsManager.OPSTR_GET_USAGE_STATS, false);
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.risk_reminder_optimize).getVisibility());
    }

    @Test
    public void backAsksBeforeFinishing() throws Exception {
        start(new Intent());
        activity.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        TypedValue background = new TypedValue();
        exit.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        assertNotEquals(background.data, exit.getButton(AlertDialog.BUTTON_POSITIVE).getCurrentTextColor());
        press(exit, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void resultsAndPermissions() throws Exception {
        allow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, false);
        start(new Intent());
        app.clearStartedServices();
        // Clean without storage access asks for it as 2002; once granted, the storage dialog leads to the cleaner.
        click(R.id.clean_iv_id);
        ShadowActivity shadow = shadowOf(activity);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, request.getAction());
        shadow.receiveResult(request, Activity.RESULT_OK, null);
        assertTrue(LockSettings.getInstance().isNeedLock());
        allow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, true);
        shadow.receiveResult(request, Activity.RESULT_OK, null);
        assertFalse(LockSettings.getInstance().isNeedLock());
        press(ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(ActivityDeepClean.class.getName(), nextStarted());
        // 31012: LockService restarts and is then stopped to match the disabled setting.
        LockSettings.getInstance().setNeedLock(true);
        LockSettings.getInstance().setServiceEnabled(false);
        Intent notificationSettings = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        activity.startActivityForResult(notificationSettings, 31012);
        shadow.receiveResult(notificationSettings, Activity.RESULT_OK, null);
        assertFalse(LockSettings.getInstance().isNeedLock());
        assertNull(app.getNextStartedService());
        assertEquals(LockService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        // The granted runtime permission 31012 restarts and enables it; a denial is swallowed.
        LockSettings.getInstance().setServiceEnabled(true);
        String[] perms = {Manifest.permission.POST_NOTIFICATIONS};
        activity.onRequestPermissionsResult(31012, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(app.getNextStartedService());
        activity.onRequestPermissionsResult(31012, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(LockService.class.getName(), app.getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void privacyDialogsInOrderOnTheFirstStartThenSetupContinues() throws Exception {
        allow(AppOpsManager.OPSTR_GET_USAGE_STATS, false);
        start(new Intent());
        app.clearStartedServices();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first instanceof PasswordDialog && first.isShowing());
        assertEquals("Protect your privacy", title(first));
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertTrue(controller.get() == activity && first.isShowing());
        press(first, AlertDialog.BUTTON_POSITIVE);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult password = shadow.getNextStartedActivityForResult();
        assertEquals(ALPasswordActivity.class.getName(), password.intent.getComponent().getClassName());
        assertEquals("setting_number_4", password.intent.getStringExtra("key_operation"));
        assertEquals(4001, password.requestCode);
        AppSettings.getInstance().setNumber4Password("1234");
        shadow.receiveResult(password.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LockSettings.getInstance().isNeedLock());
        assertFalse(first.isShowing());
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second instanceof SecondaryDialog && second.isShowing());
        assertEquals("One more step", title(second));
        second.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(second.isShowing());
        press(second, AlertDialog.BUTTON_POSITIVE);
        Intent usage = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, usage.getAction());
        allow(AppOpsManager.OPSTR_GET_USAGE_STATS, true);
        shadow.receiveResult(usage, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(second.isShowing());
        assertEquals(LockService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        activity.showPrivacyDialog();
        assertEquals(second, ShadowDialog.getLatestDialog());
        // a later start, with the guide shown, brings no setup even while it is incomplete
        allow(AppOpsManager.OPSTR_GET_USAGE_STATS, false);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(second, ShadowDialog.getLatestDialog());
    }

    private static String title(Dialog dialog) {
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void pagesFollowTheirRulesAndReloadAfterTheScreenWasLeft() throws Exception {
        AppSettings.getInstance().putInt("theme_mode", 1);
        AppLauncher.install("com.example.gallery", "Gallery", ApplicationInfo.CATEGORY_IMAGE, 0);
        start(new Intent());
        assertTrue(screen().contains("Hot"));
        assertTrue(tab(2).containsAll(Arrays.asList("Chat", "Gallery")));
        List<String> social = tab(3);
        assertTrue(social.contains("Chat") && !social.contains("Gallery"));
        assertTrue(tab(5).contains("Chess"));
        click(R.id.search_iv_id);
        AppLauncher.install("com.example.notes", "Notes", ApplicationInfo.CATEGORY_PRODUCTIVITY, 0);
        assertTrue(tab(1).contains("Notes"));
    }

    @Test
    public void newIntentsAndTheLockRule() throws Exception {
        start(new Intent());
        assertTrue(activity.isReadyForLock());
        controller.newIntent(new Intent().putExtra("show_intercept_notification", true).putExtra("deep_link", "vault"));
        assertEquals(VaultActivity.class.getName(), nextStarted());
        assertEquals(NotificationActivity.class.getName(), nextStarted());
        LockSettings.getInstance().setServiceEnabled(false);
        assertFalse(activity.isReadyForLock());
        LockSettings.getInstance().setServiceEnabled(true);
        AppSettings.getInstance().putInt("layout_mode", 2);
        assertFalse(activity.isReadyForLock());
    }
}
