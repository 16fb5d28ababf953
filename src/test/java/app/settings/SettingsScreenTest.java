/*
 * Drives SettingActivity under Robolectric. Each test seeds stored settings or shadowed system
 * services, builds the screen through start(), clicks its rows and answers the dialogs they open.
 * It then checks the switches, labels and stored values, and the activities, services or
 * permission requests the screen started. The controller is kept in a field so a test can recreate
 * the activity, or pause and resume it, to check that stored and system state are read back. Every
 * action helper drains the main looper, so work posted by a click has run before the next
 * assertion.
 */
package app.settings;

import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.prisario.lock.activity.ALPasswordActivity;
import com.prisario.lock.activity.AlertInIncorrectActivity;
import com.prisario.lock.activity.HideAppLockActivity;
import com.prisario.lock.activity.PasswordHintActivity;
import com.prisario.lock.activity.PermissionEnableGuideActivity;
import com.prisario.lock.activity.RemoveAdsActivity;
import com.prisario.lock.activity.SettingActivity;
import com.prisario.lock.activity.SubscriptionManagerActivity;
import com.prisario.lock.activity.UnlockAnimationActivity;
import com.prisario.lock.module.service.CustomAccessibilityService;
import com.prisario.lock.module.service.LockService;
import com.prisario.privacy.PrivacyPolicyActivity;
import com.prisario.view.button.SwitchButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import config.BuildFlags;
import core.LockSettings;
import helper.AppSettings;
import helper.UnlockModeStore;
import protection.ProtectionStatus;
import tool.app.safe.applocker.R;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can call recreate() or pause().resume(); activity must be reread from it after
     * a recreate.
     */
    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;

    private void start() {
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Acts on whichever dialog was shown last, so it must follow the click that opened the wanted
     * dialog.
     */
    private void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a list row by position; the tests tie these positions to the labels the screen then
     * shows.
     */
    private void choose(int position) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean checked(int id) {
        return ((SwitchButton) activity.findViewById(id)).isChecked();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Consumes the most recent started intent, so a click that starts two screens is read back
     * newest first.
     */
    private Intent next() {
        return shadowOf(activity).getNextStartedActivity();
    }

    private String nextScreen() {
        return next().getComponent().getClassName();
    }

    @Test
    public void switchRowsFlipStoreAndShowTheStoredValueAfterRecreation() {
        start();
        // Each pair is a clickable row and the switch it drives.
        int[][] rows = {{R.id.hide_pattern_layout, R.id.hide_pattern_cb}, {R.id.random_keyword, R.id.random_keyword_cb},
                {R.id.vibration_when_layout, R.id.vibration_when_cb}, {R.id.new_app_layout, R.id.new_app_cb},
                {R.id.display_app_locke_on_unlock_layout, R.id.display_app_locke_on_unlock_cb},
                {R.id.hide_update_reminder, R.id.hide_update_reminder_cb}};
        boolean[] before = new boolean[rows.length];
        for (int i = 0; i < rows.length; i++) {
            before[i] = checked(rows[i][1]);
            click(rows[i][0]);
            assertEquals(!before[i], checked(rows[i][1]));
        }
        AppSettings settings = AppSettings.getInstance();
        // Each default is the opposite of the expected value, so a check passes only if the key
        // was written: four rows store true, while vibration and new-app lock, which start on,
        // store false.
        assertTrue(settings.getBoolean("save_hide_line", false) && settings.getBoolean("random_keyboard", false)
                && settings.isDisplayOnUnlock() && settings.getBoolean("hide_update_reminder", false));
        assertFalse(settings.getBoolean("save_open_vibration", true) || settings.getBoolean("save_new_app_lock", true));

        // After recreation the switches must show the flipped values read back from storage, not
        // their initial state.
        controller.recreate();
        activity = controller.get();
        for (int i = 0; i < rows.length; i++) {
            assertEquals(!before[i], checked(rows[i][1]));
        }
        // new-app lock turns on only through its dialog
        click(R.id.new_app_layout);
        assertFalse(checked(R.id.new_app_cb));
        press(BUTTON_POSITIVE);
        assertTrue(checked(R.id.new_app_cb) && settings.getBoolean("save_new_app_lock", false));
        // use English is stored, then the screen restarts
        click(R.id.use_english_layout);
        assertTrue(settings.getBoolean("save_use_english", false) && activity.isFinishing());
        // The restart is a new SettingActivity started as this one finishes.
        assertEquals(SettingActivity.class.getName(), nextScreen());
    }

    @Test
    public void appLockSwitchStartsAndStopsLockServiceElseAsksForNotifications() {
        start();
        // The lock starts enabled; each click stops or starts LockService, and the application
        // shadow records the intent.
        assertTrue(checked(R.id.app_lock_enable_cb));
        click(R.id.app_lock_enable_layout);
        assertFalse(LockSettings.getInstance().isServiceEnabled());
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        click(R.id.app_lock_enable_layout);
        assertTrue(LockSettings.getInstance().isServiceEnabled() && checked(R.id.app_lock_enable_cb));
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // With notifications blocked, the click leaves the flag off and records no stopped service
        // (the earlier stop was already consumed); the screen requests POST_NOTIFICATIONS instead.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        click(R.id.app_lock_enable_layout);
        assertFalse(LockSettings.getInstance().isServiceEnabled());
        assertEquals(null, shadowOf(app).getNextStoppedService());
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void fourDigitPinIsSetWhenMissingElseVerifiedAndShownOnOk() {
        // Stored mode 2000 must be labelled Pattern; choose(1) picks the entry that, once
        // confirmed, is labelled 4-digit PIN.
        UnlockModeStore.setUnlockMode(2000);
        start();
        assertEquals("Pattern", text(R.id.setting_unlock_model_value));
        click(R.id.setting_unlock_model);
        choose(1);
        // No 4-digit password is stored yet, so the choice opens ALPasswordActivity to set one.
        Intent intent = next();
        assertEquals(ALPasswordActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("setting_number_4", intent.getStringExtra("key_operation"));

        // With a password stored, the same choice opens verification instead.
        AppSettings.getInstance().setNumber4Password("1234");
        click(R.id.setting_unlock_model);
        choose(1);
        intent = next();
        assertEquals("verify_number_4_password", intent.getStringExtra("key_operation"));
        // receiveResult hands RESULT_OK to the screen for that intent; only then do the label and
        // the stored mode (1000) change.
        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("4-digit PIN", text(R.id.setting_unlock_model_value));
        assertEquals(1000, UnlockModeStore.getUnlockMode());
    }

    @Test
    public void fingerprintBiometricAndRelockRows() {
        // Hardware is present and biometrics can authenticate, but no fingerprint is enrolled yet.
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        start();
        // no finger enrolled: the dialog sends the user to enrol one; back on the screen the switch shows it
        click(R.id.finger_print_layout);
        assertEquals(View.GONE, activity.findViewById(R.id.finger_print_hot).getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, next().getAction());
        // One fingerprint is enrolled while the screen is away; pause and resume re-read it, which
        // ticks the switch and closes the dialog.
        fingerprints.setDefaultFingerprints(1);
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(checked(R.id.finger_print_cb) && !dialog.isShowing());

        click(R.id.biometric_layout);
        press(BUTTON_POSITIVE);
        assertTrue(checked(R.id.biometric_cb) && AppSettings.getInstance().isBiometricEnabled());

        // Relock list: position 5 is shown as 1h and position 1 as the screen-off option.
        click(R.id.setting_re_lock_setting);
        choose(5);
        assertEquals("1h", text(R.id.setting_re_lock_setting_value));
        click(R.id.setting_re_lock_setting);
        choose(1);
        assertEquals("After the screen turns off", text(R.id.setting_re_lock_setting_value));
    }

    @Test
    public void permissionRowsOpenTheirDialogsAndSettings() {
        start();
        // Without the accessibility service enabled, the special permission row shows and the
        // background-start row stays hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.special_permission_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.background_start_permission_layout).getVisibility());
        click(R.id.special_permission_layout);
        press(BUTTON_NEUTRAL);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());

        click(R.id.battery_saver_layout);
        press(BUTTON_POSITIVE);
        // the guide is started last, so it opens above the accessibility settings
        assertEquals(PermissionEnableGuideActivity.class.getName(), nextScreen());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());

        // Uninstall protection turns on only after the dialog's positive button, which updates
        // both the switch and ProtectionStatus.
        click(R.id.uninstall_protection_layout);
        press(BUTTON_POSITIVE);
        assertTrue(checked(R.id.uninstall_protection_cb) && ProtectionStatus.getInstance().isEnabled());

        click(R.id.notification_bar_status_layout);
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next().getAction());
    }

    @Test
    public void navigationRowsOpenTheirScreensAndScrollIsKept() {
        start();
        // Each row paired with the activity it should start; the started screen is also built from
        // its intent to prove it opens, and every one except ALPasswordActivity must set a title.
        Object[][] rows = {{R.id.change_password_rl, ALPasswordActivity.class}, {R.id.security_question_rl, ALPasswordActivity.class},
                {R.id.password_hint, PasswordHintActivity.class}, {R.id.hide_app_lock_rl, HideAppLockActivity.class},
                {R.id.unlock_animation_layout, UnlockAnimationActivity.class}, {R.id.alert_in_incorrect, AlertInIncorrectActivity.class},
                {R.id.remove_ads_layout, RemoveAdsActivity.class}, {R.id.manage_subscription, SubscriptionManagerActivity.class}};
        for (Object[] row : rows) {
            click((int) row[0]);
            Intent intent = next();
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(((Class<? extends Activity>) row[1]), intent).setup().get();
            assertTrue(row[1] == ALPasswordActivity.class || screen.getTitle().length() > 0);
        }
        assertEquals("App Locker", text(R.id.hide_app_lock_value_text));
        assertEquals(View.GONE, activity.findViewById(R.id.hot_app_rl).getVisibility());

        click(R.id.privacy_policy_rl);
        // The policy screen is built from the started intent; its first content child holds a
        // title TextView and a container whose first TextView is the body.
        Activity policy = Robolectric.buildActivity(PrivacyPolicyActivity.class, next()).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Privacy policy", ((TextView) content.getChildAt(0)).getText().toString());
        assertTrue(((TextView) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getText().toString().contains("App Locker is made by Prisario"));

        // The rate dialog's positive button opens the store page for the app's own package.
        click(R.id.rate_for_us_rl);
        press(BUTTON_POSITIVE);
        assertEquals("market://details?id=tool.app.safe.applocker", next().getDataString());
        click(R.id.app_update_new);
        assertEquals("You have the latest version", ShadowToast.getTextOfLatestToast());

        // The scroll offset is restored after recreate from the scroll view's saved state.
        activity.findViewById(R.id.kev_scroll_view).scrollTo(0, 300);
        controller.recreate();
        assertEquals(300, controller.get().findViewById(R.id.kev_scroll_view).getScrollY());
    }

    @Test
    public void labelsShowTheStoredModesAndOnlyOkChangesTheMode() {
        // 3725 seconds is 3600 + 120 + 5, shown as '1h 2min 5s'.
        LockSettings.getInstance().setRelock(2, 3725);
        // Secondary mode 3000 with a 6-digit password stored is labelled '6-digit PIN'.
        AppSettings.getInstance().setSecondaryUnlockMode(3000);
        AppSettings.getInstance().setNumber6Password("123456");
        start();
        assertEquals("1h 2min 5s", text(R.id.setting_re_lock_setting_value));
        assertEquals("6-digit PIN", text(R.id.setting_secondary_unlock_model_value));
        // the current mode (4-digit by default) opens nothing; the 6-digit PIN is verified, and a cancel keeps the mode
        click(R.id.setting_unlock_model);
        choose(1);
        assertEquals(null, next());
        click(R.id.setting_unlock_model);
        choose(2);
        // A cancelled verification leaves the primary mode and its label unchanged.
        shadowOf(activity).receiveResult(next(), Activity.RESULT_CANCELED, null);
        assertEquals("4-digit PIN", text(R.id.setting_unlock_model_value));
        click(R.id.setting_secondary_unlock_model);
        choose(3);
        // Position 3 in the secondary list sets it to None.
        assertEquals("None", text(R.id.setting_secondary_unlock_model_value));
    }

    @Test
    public void accessibilityAndFingerprintStateDecideTheRows() {
        // Marking the app's accessibility service as enabled in secure settings makes the battery
        // saver switch show on and hides the special permission row.
        String service = new ComponentName(app, CustomAccessibilityService.class).flattenToString();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, service);
        start();
        assertTrue(checked(R.id.battery_saver_cb));
        assertEquals(View.GONE, activity.findViewById(R.id.special_permission_layout).getVisibility());
        // With the service on, the row goes straight to accessibility settings with no dialog.
        click(R.id.battery_saver_layout);
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());
        // No fingerprint hardware is shadowed in this test, so the row is hidden and a click on it
        // only shows a toast.
        assertEquals(View.GONE, activity.findViewById(R.id.finger_print_layout).getVisibility());
        click(R.id.finger_print_layout);
        assertEquals("This device does not support fingerprints", ShadowToast.getTextOfLatestToast());

        // with the notice instead of the guide, its button goes through OpenAccessibilityEvent
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "");
        // Clearing the setting, then pausing and resuming, makes the screen re-read it.
        controller.pause().resume();
        // A static flag, reset right after the press so it does not carry into other tests.
        BuildFlags.useNoticeDialog = true;
        click(R.id.battery_saver_layout);
        press(BUTTON_POSITIVE);
        BuildFlags.useNoticeDialog = false;
        assertEquals(PermissionEnableGuideActivity.class.getName(), nextScreen());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, next().getAction());
    }
}
