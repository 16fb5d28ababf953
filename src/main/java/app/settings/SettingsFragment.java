/*
 * Builds and drives a settings screen. initView looks up each row, sends its taps to one shared
 * click handler, and pairs most rows with a switch or label. That switch or label shows a value
 * read back from stores such as AppSettings, LockSettings, UnlockModeStore and UpdateManager. In
 * onClick, a tap either flips a switch and writes the matching stored value, opens a dialog whose
 * dismiss listener re-reads the store, or starts another screen. Unlock-mode changes that need a
 * verified password go through activity-result launchers, whose callbacks save the new mode only
 * on RESULT_OK. onResume re-reads values that can change while the screen is away, and
 * ProtectionStatus pushes uninstall-protection changes between initView and onDestroyView.
 */
package app.settings;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatImageView;

import com.prisario.lock.activity.ALPasswordActivity;
import com.prisario.lock.activity.AlertInIncorrectActivity;
import com.prisario.lock.activity.HideAppLockActivity;
import com.prisario.lock.activity.PasswordHintActivity;
import com.prisario.lock.activity.PermissionEnableGuideActivity;
import com.prisario.lock.activity.RemoveAdsActivity;
import com.prisario.lock.activity.SubscriptionManagerActivity;
import com.prisario.lock.activity.UnlockAnimationActivity;
import com.prisario.lock.activity.base.BaseLockActivity;
import com.prisario.lock.module.service.CustomAccessibilityService;
import com.prisario.lock.view.KevinScrollView;
import com.prisario.privacy.PrivacyPolicyActivity;
import com.prisario.view.button.SwitchButton;

import ads.AdsManager;

import base.BaseFragment;

import biometric.BiometricHelper;

import bus.EventHandler;

import config.BuildFlags;

import db.ToastUtil;

import dialog.AccessibilityGuideDialog;
import dialog.AccessibilityNoticeDialog;
import dialog.BiometricDialog;
import dialog.FingerprintDialog;
import dialog.PermissionDialog;
import dialog.UnlockModeDialog;

import event.OpenAccessibilityEvent;

import fingerprint.FingerprintHelper;

import guide.AccessibilityGuide;

import manager.LanguageManager;
import core.LockSettings;
import protection.ProtectionStatus;

import policy.PolicyParams;

import promotion.HotAppManager;

import rate.RateManager;

import restart.ActivityRestarter;

import tool.app.safe.applocker.R;

import update.UpdateInfo;
import update.UpdateManager;

import helper.AppIconUtils;
import helper.AppSettings;
import device.DeviceUtil;
import util.DialogUtils;
import helper.ServiceStarter;
import util.NotificationUtils;
import util.PermissionUtils;
import util.PolicyInfo;
import helper.UnlockModeStore;

/**
 * One onClick method serves every row registered with setOnClickListener(this), and it tells them
 * apart by view id. Implementing ProtectionStatus.Listener lets the fragment be added to
 * ProtectionStatus at the end of initView and removed again in onDestroyView.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener, ProtectionStatus.Listener {
    /**
     * The vertical offset of this view is saved in onSaveInstanceState and applied again in
     * initView when a saved bundle is present.
     */
    private KevinScrollView scrollView;
    /**
     * Shown or hidden by refreshSpecialPermissionVisibility, depending on the device check,
     * required permissions and the accessibility service.
     */
    private View specialPermissionLayout;
    private View removeAdsLayout;
    private SwitchButton fingerPrintSwitch;
    /**
     * Marker next to the fingerprint row, visible while AppSettings reports the fingerprint-hot
     * flag. The first tap on that row clears both the flag and the marker.
     */
    private View fingerPrintHot;
    private SwitchButton biometricSwitch;
    private TextView unlockModeValue;
    private TextView secondaryUnlockModeValue;
    private TextView reLockSettingValue;
    private SwitchButton appLockEnableSwitch;
    private SwitchButton hidePatternSwitch;
    private SwitchButton vibrationSwitch;
    private TextView hideAppLockValueText;
    private AppCompatImageView hideAppLockIcon;
    private SwitchButton notificationBarStatusSwitch;
    private SwitchButton batterySaverSwitch;
    private SwitchButton randomKeyboardSwitch;
    private SwitchButton newAppSwitch;
    private SwitchButton displayOnUnlockSwitch;
    private SwitchButton useEnglishSwitch;
    private SwitchButton uninstallProtectionSwitch;
    private View backgroundStartLayout;
    private SwitchButton hideUpdateReminderSwitch;
    private AppCompatImageView appUpdateFlag;
    /**
     * Kept so onResume can dismiss it if it is still showing. Dismissing it triggers
     * onFingerprintDialogDismiss, which resyncs the fingerprint switch.
     */
    private FingerprintDialog fingerprintDialog;
    /**
     * Holds the most recent permission dialog. A new tap on the row replaces it, and
     * dismissPermissionDialog closes it.
     */
    private PermissionDialog permissionDialog;
    /**
     * The pattern, 4-digit and 6-digit launchers without the secondary prefix start password
     * verification and set the main unlock mode in UnlockModeStore on RESULT_OK. The secondary
     * ones write AppSettings' secondary mode instead.
     */
    private ActivityResultLauncher<Intent> patternLauncher;
    private ActivityResultLauncher<Intent> secondaryPatternLauncher;
    private ActivityResultLauncher<Intent> secondaryNumber6Launcher;
    private ActivityResultLauncher<Intent> passwordNumber6Launcher;
    private ActivityResultLauncher<Intent> secondaryNumber4Launcher;
    private ActivityResultLauncher<Intent> passwordNumber4Launcher;
    /**
     * Its callback clears LockSettings' requesting-accessibility flag whatever result code the
     * settings screen returns.
     */
    private ActivityResultLauncher<Intent> accessibilityLauncher;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    /**
     * Receives the result of the 6-digit verification screen. Only RESULT_OK switches the main
     * mode, so backing out leaves both the stored mode and the labels as they were. Both labels
     * are redrawn because each reads its own store.
     */
    private void onNumber6Result(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            UnlockModeStore.setUnlockMode(UnlockModeStore.MODE_NUMBER_6);
            refreshUnlockModeLabel();
            refreshSecondaryUnlockLabel();
        }
    }

    /**
     * Same flow as onNumber6Result, except a successful 4-digit verification records the 4-digit
     * mode.
     */
    private void onNumber4Result(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            UnlockModeStore.setUnlockMode(UnlockModeStore.MODE_NUMBER_4);
            refreshUnlockModeLabel();
            refreshSecondaryUnlockLabel();
        }
    }

    /**
     * Same flow for the pattern: a successful pattern check makes pattern the main unlock mode.
     */
    private void onPatternResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            UnlockModeStore.setUnlockMode(UnlockModeStore.MODE_PATTERN);
            refreshUnlockModeLabel();
            refreshSecondaryUnlockLabel();
        }
    }

    /**
     * Registers all result launchers first, then looks up and wires every view, then fills
     * switches from stored values. Adding the ProtectionStatus listener comes last, so any
     * callback finds uninstallProtectionSwitch already assigned.
     */
    @Override
    protected void initView(View rootView, LayoutInflater inflater, Bundle savedInstanceState) {
        // The launchers are registered again each time the view is built. onDestroyView
        // unregisters all seven of them.
        patternLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onPatternResult(result));
        secondaryPatternLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onSecondaryPatternResult(result));
        passwordNumber6Launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onNumber6Result(result));
        secondaryNumber6Launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onSecondaryNumber6Result(result));
        passwordNumber4Launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onNumber4Result(result));
        secondaryNumber4Launcher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onSecondaryNumber4Result(result));
        accessibilityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onAccessibilityResult(result));

        scrollView = rootView.findViewById(R.id.kev_scroll_view);
        // When the fragment is recreated, scrolls back to the offset written by
        // onSaveInstanceState. The default of -1 is used only if the bundle has no such entry.
        if (savedInstanceState != null) {
            int position = savedInstanceState.getInt("ScrollTo", -1);
            scrollView.scrollTo(0, position);
        }

        specialPermissionLayout = rootView.findViewById(R.id.special_permission_layout);
        specialPermissionLayout.setOnClickListener(this);
        removeAdsLayout = rootView.findViewById(R.id.remove_ads_layout);
        removeAdsLayout.setOnClickListener(this);

        View fingerPrintLayout = rootView.findViewById(R.id.finger_print_layout);
        // The fingerprint row and the biometric row below are hidden when their helper reports the
        // hardware as unsupported.
        fingerPrintLayout.setVisibility(FingerprintHelper.getInstance().isSupported() ? View.VISIBLE : View.GONE);
        fingerPrintLayout.setOnClickListener(this);
        fingerPrintSwitch = rootView.findViewById(R.id.finger_print_cb);
        // Switches on this screen ignore direct touches. The enclosing row's click in onClick
        // decides the new state and writes the store, so each switch only displays the value.
        fingerPrintSwitch.setClickable(false);
        fingerPrintHot = rootView.findViewById(R.id.finger_print_hot);
        fingerPrintHot.setVisibility(AppSettings.getInstance().isFingerprintHot() ? View.VISIBLE : View.GONE);

        View biometricLayout = rootView.findViewById(R.id.biometric_layout);
        biometricLayout.setVisibility(BiometricHelper.getInstance().isSupported() ? View.VISIBLE : View.GONE);
        biometricLayout.setOnClickListener(this);
        biometricSwitch = rootView.findViewById(R.id.biometric_cb);
        biometricSwitch.setClickable(false);

        rootView.findViewById(R.id.setting_unlock_model).setOnClickListener(this);
        unlockModeValue = rootView.findViewById(R.id.setting_unlock_model_value);
        rootView.findViewById(R.id.setting_secondary_unlock_model).setOnClickListener(this);
        secondaryUnlockModeValue = rootView.findViewById(R.id.setting_secondary_unlock_model_value);
        rootView.findViewById(R.id.change_password_rl).setOnClickListener(this);
        rootView.findViewById(R.id.security_question_rl).setOnClickListener(this);
        rootView.findViewById(R.id.password_hint).setOnClickListener(this);

        rootView.findViewById(R.id.setting_re_lock_setting).setOnClickListener(this);
        reLockSettingValue = rootView.findViewById(R.id.setting_re_lock_setting_value);

        rootView.findViewById(R.id.app_lock_enable_layout).setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.app_lock_enable_describe)).setText(String.format(getResources().getString(R.string.app_lock_describe), getResources().getString(R.string.app_locker_name)));
        appLockEnableSwitch = rootView.findViewById(R.id.app_lock_enable_cb);
        appLockEnableSwitch.setClickable(false);

        rootView.findViewById(R.id.hide_pattern_layout).setOnClickListener(this);
        hidePatternSwitch = rootView.findViewById(R.id.hide_pattern_cb);
        hidePatternSwitch.setClickable(false);
        rootView.findViewById(R.id.random_keyword).setOnClickListener(this);
        randomKeyboardSwitch = rootView.findViewById(R.id.random_keyword_cb);
        randomKeyboardSwitch.setClickable(false);
        rootView.findViewById(R.id.vibration_when_layout).setOnClickListener(this);
        vibrationSwitch = rootView.findViewById(R.id.vibration_when_cb);
        vibrationSwitch.setClickable(false);

        rootView.findViewById(R.id.hide_app_lock_rl).setOnClickListener(this);
        hideAppLockValueText = rootView.findViewById(R.id.hide_app_lock_value_text);
        hideAppLockIcon = rootView.findViewById(R.id.hide_app_lock_value_icon);

        View notificationBarStatusLayout = rootView.findViewById(R.id.notification_bar_status_layout);
        // Forced visible here. Its switch reflects NotificationUtils.isEnabled and is set in
        // onResume, not by a tap.
        notificationBarStatusLayout.setVisibility(View.VISIBLE);
        notificationBarStatusLayout.setOnClickListener(this);
        notificationBarStatusSwitch = rootView.findViewById(R.id.notification_bar_status_layout_cb);
        notificationBarStatusSwitch.setClickable(false);

        rootView.findViewById(R.id.battery_saver_layout).setOnClickListener(this);
        batterySaverSwitch = rootView.findViewById(R.id.battery_saver_cb);
        batterySaverSwitch.setClickable(false);
        rootView.findViewById(R.id.uninstall_protection_layout).setOnClickListener(this);
        uninstallProtectionSwitch = rootView.findViewById(R.id.uninstall_protection_cb);
        uninstallProtectionSwitch.setClickable(false);
        rootView.findViewById(R.id.new_app_layout).setOnClickListener(this);
        newAppSwitch = rootView.findViewById(R.id.new_app_cb);
        newAppSwitch.setClickable(false);
        View displayOnUnlockLayout = rootView.findViewById(R.id.display_app_locke_on_unlock_layout);
        displayOnUnlockLayout.setOnClickListener(this);
        // Hidden at creation, even though its click branch and the switch sync in onResume stay in
        // place.
        displayOnUnlockLayout.setVisibility(View.GONE);
        displayOnUnlockSwitch = rootView.findViewById(R.id.display_app_locke_on_unlock_cb);
        displayOnUnlockSwitch.setClickable(false);
        backgroundStartLayout = rootView.findViewById(R.id.background_start_permission_layout);
        backgroundStartLayout.setOnClickListener(this);
        rootView.findViewById(R.id.unlock_animation_layout).setOnClickListener(this);
        rootView.findViewById(R.id.alert_in_incorrect).setOnClickListener(this);

        rootView.findViewById(R.id.use_english_layout).setOnClickListener(this);
        useEnglishSwitch = rootView.findViewById(R.id.use_english_cb);
        useEnglishSwitch.setClickable(false);

        rootView.findViewById(R.id.hide_update_reminder).setOnClickListener(this);
        hideUpdateReminderSwitch = rootView.findViewById(R.id.hide_update_reminder_cb);
        hideUpdateReminderSwitch.setClickable(false);

        rootView.findViewById(R.id.app_update_new).setOnClickListener(this);
        appUpdateFlag = rootView.findViewById(R.id.app_update_new_flag);
        // The check's callback shows the new-version marker beside the update row, or hides it
        // when UpdateInfo reports no newer version.
        UpdateManager.getInstance().check(activity, status -> updateAppUpdateFlag(status));

        rootView.findViewById(R.id.manage_subscription).setOnClickListener(this);

        View hotAppLayout = rootView.findViewById(R.id.hot_app_rl);
        hotAppLayout.setOnClickListener(this);
        // The hot-app row is shown only when HotAppManager's config is enabled.
        hotAppLayout.setVisibility(HotAppManager.getInstance().getConfig().isEnabled() ? View.VISIBLE : View.GONE);
        rootView.findViewById(R.id.rate_for_us_rl).setOnClickListener(this);
        rootView.findViewById(R.id.privacy_policy_rl).setOnClickListener(this);

        // Sets the initial switch states and the special-permission row. Labels and
        // system-dependent switches are filled later by onResume.
        refreshSwitches();
        refreshSpecialPermissionVisibility();

        ProtectionStatus.getInstance().addListener(this);
    }

    /**
     * Writes the secondary mode to AppSettings rather than UnlockModeStore, so only the secondary
     * label needs redrawing. A result other than RESULT_OK changes nothing.
     */
    private void onSecondaryPatternResult(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            AppSettings.getInstance().setSecondaryUnlockMode(UnlockModeStore.MODE_PATTERN);
            refreshSecondaryUnlockLabel();
        }
    }

    private void onSecondaryNumber6Result(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            AppSettings.getInstance().setSecondaryUnlockMode(UnlockModeStore.MODE_NUMBER_6);
            refreshSecondaryUnlockLabel();
        }
    }

    private void onSecondaryNumber4Result(ActivityResult result) {
        if (result.getResultCode() == Activity.RESULT_OK) {
            AppSettings.getInstance().setSecondaryUnlockMode(UnlockModeStore.MODE_NUMBER_4);
            refreshSecondaryUnlockLabel();
        }
    }

    /**
     * Static because it touches no view. Returning from accessibility settings by any path,
     * including cancel, resets the flag.
     */
    private static void onAccessibilityResult(ActivityResult result) {
        LockSettings.getInstance().setRequestingAccessibility(false);
    }

    /**
     * Called from the update check started in initView. It uses appUpdateFlag, which is assigned
     * just before that check starts.
     */
    private void updateAppUpdateFlag(UpdateInfo status) {
        appUpdateFlag.setVisibility(status.hasNewVersion() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Each branch matches one row wired in initView. An id with no branch falls through and
        // the tap is ignored.
        int id = view.getId();
        if (id == R.id.special_permission_layout) {
            // Closes any dialog still showing from an earlier tap before creating a new one, so
            // repeated taps don't stack permission dialogs.
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            // Requires the host activity to be a BaseLockActivity; any other host makes this cast
            // throw ClassCastException.
            permissionDialog = new PermissionDialog((BaseLockActivity) activity);
            permissionDialog.show();
        } else if (id == R.id.remove_ads_layout) {
            RemoveAdsActivity.open(activity, false);
        } else if (id == R.id.finger_print_layout) {
            // The marker is cleared on every tap, even when fingerprint is unsupported and the
            // branch returns early after the toast.
            AppSettings.getInstance().setFingerprintHot(false);
            fingerPrintHot.setVisibility(View.GONE);
            if (!FingerprintHelper.getInstance().isSupported()) {
                ToastUtil.show(activity, activity.getResources().getString(R.string.not_support_finger_remind));
                return;
            }
            // An enabled switch is turned off and stored as false. A disabled one turns on at once
            // only if fingers are enrolled. Otherwise FingerprintDialog opens, and its dismiss
            // handler sets the switch from FingerprintHelper.
            if (fingerPrintSwitch.isChecked()) {
                AppSettings.getInstance().putBoolean("save_fingerprint_model", false);
                fingerPrintSwitch.setChecked(false, true);
            } else if (FingerprintHelper.getInstance().hasEnrolledFingerprints()) {
                AppSettings.getInstance().putBoolean("save_fingerprint_model", true);
                fingerPrintSwitch.setChecked(true, true);
            } else {
                fingerprintDialog = new FingerprintDialog(activity);
                fingerprintDialog.setOnDismissListener(dialog -> onFingerprintDialogDismiss(dialog));
                fingerprintDialog.show();
            }
        } else if (id == R.id.biometric_layout) {
            // Turning biometrics off is immediate. Turning them on goes through BiometricDialog,
            // and the switch then follows BiometricHelper.isEnabled rather than assuming success.
            if (biometricSwitch.isChecked()) {
                AppSettings.getInstance().setBiometricEnabled(false);
                biometricSwitch.setChecked(false, true);
            } else {
                BiometricDialog biometricDialog = new BiometricDialog(activity);
                biometricDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        biometricSwitch.setChecked(BiometricHelper.getInstance().isEnabled(), false);
                    }
                });
                biometricDialog.show();
            }
        } else if (id == R.id.setting_unlock_model) {
            // The dismiss listener redraws both labels after the dialog closes. The verify
            // launchers also redraw them in their own callbacks when verification succeeds later.
            DialogUtils.showUnlockModeDialog(activity, new UnlockModeDialog.OnModeSelectListener() {
                        @Override
                        public void onModeSelected(int position) {
                            // Positions 0, 1 and 2 are pattern (2000), 4-digit PIN (1000) and
                            // 6-digit PIN (3000), the same codes refreshUnlockModeLabel shows.
                            // Choosing the current mode does nothing for positions 0 and 1, while
                            // position 2 always asks for the 6-digit PIN.
                            int previousMode = UnlockModeStore.getUnlockMode();
                            switch (position) {
                                case 0:
                                    if (previousMode != UnlockModeStore.MODE_PATTERN) {
                                        // With no stored pattern, the setup screen opens through a
                                        // plain open call, so no callback in this fragment changes
                                        // the mode. With one stored, the user must verify it
                                        // first, and onPatternResult switches the mode on success.
                                        if (TextUtils.isEmpty(AppSettings.getInstance().getPatternPassword())) {
                                            ALPasswordActivity.open(activity, "setting_pattern");
                                        } else {
                                            Intent intent = new Intent(activity, ALPasswordActivity.class);
                                            intent.putExtra("key_operation", "verify_pattern_password");
                                            patternLauncher.launch(intent);
                                        }
                                    }
                                    break;
                                case 1:
                                    if (previousMode != UnlockModeStore.MODE_NUMBER_4) {
                                        if (TextUtils.isEmpty(AppSettings.getInstance().getNumber4Password())) {
                                            ALPasswordActivity.open(activity, "setting_number_4");
                                        } else {
                                            Intent intent = new Intent(activity, ALPasswordActivity.class);
                                            intent.putExtra("key_operation", "verify_number_4_password");
                                            passwordNumber4Launcher.launch(intent);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (TextUtils.isEmpty(AppSettings.getInstance().getNumber6Password())) {
                                        ALPasswordActivity.open(activity, "setting_number_6");
                                    } else {
                                        Intent intent = new Intent(activity, ALPasswordActivity.class);
                                        intent.putExtra("key_operation", "verify_number_6_password");
                                        // The verification result arrives in onNumber6Result,
                                        // which stores the 6-digit mode only on RESULT_OK.
                                        passwordNumber6Launcher.launch(intent);
                                    }
                                    break;
                            }
                        }
                    }
                    , new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            refreshUnlockModeLabel();
                            refreshSecondaryUnlockLabel();
                        }
                    });
        } else if (id == R.id.setting_secondary_unlock_model) {
            // Offers the three unlock methods plus a fourth entry. A method equal to the current
            // main mode is skipped, so picking it only refreshes the label on dismiss. This keeps
            // the secondary mode from being set to the main one through this dialog.
            DialogUtils.showSecondaryUnlockModeDialog(activity, new UnlockModeDialog.OnModeSelectListener() {
                        @Override
                        public void onModeSelected(int position) {
                            int mainUnlockMode = UnlockModeStore.getUnlockMode();
                            switch (position) {
                                case 0:
                                    if (mainUnlockMode != UnlockModeStore.MODE_PATTERN) {
                                        if (TextUtils.isEmpty(AppSettings.getInstance().getPatternPassword())) {
                                            // Setup operation keys here end in _sub and differ
                                            // from the main dialog's, while the verify keys are
                                            // shared. Results go to the secondary launchers, which
                                            // write AppSettings instead of UnlockModeStore.
                                            ALPasswordActivity.open(activity, "setting_pattern_sub");
                                        } else {
                                            Intent intent = new Intent(activity, ALPasswordActivity.class);
                                            intent.putExtra("key_operation", "verify_pattern_password");
                                            secondaryPatternLauncher.launch(intent);
                                        }
                                    }
                                    break;
                                case 1:
                                    if (mainUnlockMode != UnlockModeStore.MODE_NUMBER_4) {
                                        if (TextUtils.isEmpty(AppSettings.getInstance().getNumber4Password())) {
                                            ALPasswordActivity.open(activity, "setting_number_4_sub");
                                        } else {
                                            Intent intent = new Intent(activity, ALPasswordActivity.class);
                                            intent.putExtra("key_operation", "verify_number_4_password");
                                            secondaryNumber4Launcher.launch(intent);
                                        }
                                    }
                                    break;
                                case 2:
                                    if (mainUnlockMode != UnlockModeStore.MODE_NUMBER_6) {
                                        if (TextUtils.isEmpty(AppSettings.getInstance().getNumber6Password())) {
                                            ALPasswordActivity.open(activity, "setting_number_6_sub");
                                        } else {
                                            Intent intent = new Intent(activity, ALPasswordActivity.class);
                                            intent.putExtra("key_operation", "verify_number_6_password");
                                            secondaryNumber6Launcher.launch(intent);
                                        }
                                    }
                                    break;
                                case 3:
                                    // Clears the secondary unlock mode
                                    if (mainUnlockMode != 0) {
                                        AppSettings.getInstance().setSecondaryUnlockMode(0);
                                    }
                                    break;
                            }
                        }
                    }
                    , new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            refreshSecondaryUnlockLabel();
                        }
                    });
        } else if (id == R.id.change_password_rl) {
            // This row and the next two only start other screens; their values are not re-read
            // here afterwards.
            ALPasswordActivity.open(activity, "modify_password");
        } else if (id == R.id.security_question_rl) {
            ALPasswordActivity.open(activity, "setting_secret_guard");
        } else if (id == R.id.password_hint) {
            PasswordHintActivity.open(activity);
        } else if (id == R.id.setting_re_lock_setting) {
            // The re-lock label is rebuilt when the dialog closes, picking up whatever mode and
            // seconds it stored.
            DialogUtils.showRelockDialog(activity, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    refreshReLockSetting();
                }
            });
        } else if (id == R.id.app_lock_enable_layout) {
            // The switch is flipped first, and its new state is what gets stored, so the switch
            // and LockSettings stay in step.
            appLockEnableSwitch.setChecked(!appLockEnableSwitch.isChecked(), true);
            LockSettings.getInstance().setServiceEnabled(appLockEnableSwitch.isChecked());
            // The service is started or stopped only when notifications are enabled. Without them,
            // the permission is requested instead and no service call is made, although the stored
            // flag has already changed.
            if (NotificationUtils.isEnabled()) {
                if (LockSettings.getInstance().isServiceEnabled()) {
                    ServiceStarter.enable(activity);
                } else {
                    ServiceStarter.disable(activity);
                }
            } else {
                NotificationUtils.requestPermission(activity);
            }
        } else if (id == R.id.hide_pattern_layout) {
            // Same flip-then-store pattern. The key names match the ones refreshSwitches reads,
            // where the default for this one is false.
            hidePatternSwitch.setChecked(!hidePatternSwitch.isChecked(), true);
            AppSettings.getInstance().putBoolean("save_hide_line", hidePatternSwitch.isChecked());
        } else if (id == R.id.random_keyword) {
            randomKeyboardSwitch.setChecked(!randomKeyboardSwitch.isChecked(), true);
            AppSettings.getInstance().putBoolean("random_keyboard", randomKeyboardSwitch.isChecked());
        } else if (id == R.id.vibration_when_layout) {
            vibrationSwitch.setChecked(!vibrationSwitch.isChecked(), true);
            AppSettings.getInstance().putBoolean("save_open_vibration", vibrationSwitch.isChecked());
        } else if (id == R.id.notification_bar_status_layout) {
            // Only opens system notification settings. The switch picks up the new state in
            // onResume on return.
            NotificationUtils.openSettings(activity);
        } else if (id == R.id.battery_saver_layout) {
            // A checked state means CustomAccessibilityService is enabled, as set in onResume.
            // When unchecked, a notice or guide dialog comes first, chosen by
            // BuildFlags.useNoticeDialog. When checked, accessibility settings open directly.
            if (!batterySaverSwitch.isChecked()) {
                if (BuildFlags.useNoticeDialog) {
                    AccessibilityNoticeDialog.show(activity);
                } else {
                    new AccessibilityGuideDialog(activity, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marks the guide as opened and launches accessibility settings
                            // through accessibilityLauncher. The guide activity is then started
                            // right after, from the same click.
                            AccessibilityGuide.markOpened();
                            Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                            accessibilityLauncher.launch(intent);
                            PermissionEnableGuideActivity.open(activity);
                        }
                    }).show();
                }
            } else {
                Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                accessibilityLauncher.launch(intent);
            }
        } else if (id == R.id.uninstall_protection_layout) {
            // Passes the current state to the dialog. The switch itself changes only through
            // refreshUninstallProtectionState, not in this branch.
            DialogUtils.showUninstallProtectionDialog(activity, uninstallProtectionSwitch.isChecked());
        } else if (id == R.id.new_app_layout) {
            // Turning off is immediate and stored as false. Turning on is decided inside the
            // new-app dialog.
            if (newAppSwitch.isChecked()) {
                newAppSwitch.setChecked(false, true);
                AppSettings.getInstance().putBoolean("save_new_app_lock", false);
            } else {
                DialogUtils.showNewAppLockDialog(activity, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Reads back what the dialog stored, with the same true default as
                        // refreshSwitches. Closing the dialog without a choice therefore shows the
                        // stored value rather than assuming on.
                        newAppSwitch.setChecked(AppSettings.getInstance().getBoolean("save_new_app_lock", true), false);
                    }
                });
            }
        } else if (id == R.id.display_app_locke_on_unlock_layout) {
            // Flip-then-store again, here through setDisplayOnUnlock. onResume later resets the
            // switch from isDisplayOnUnlock.
            displayOnUnlockSwitch.setChecked(!displayOnUnlockSwitch.isChecked(), true);
            AppSettings.getInstance().setDisplayOnUnlock(displayOnUnlockSwitch.isChecked());
        } else if (id == R.id.background_start_permission_layout) {
            // The action targets one vendor's permission editor. Where no activity handles it,
            // startActivityForResult throws and the empty catch drops the error, so the tap does
            // nothing. Request code 101 is sent to the host activity's result handling, not to
            // this fragment.
            try {
                Intent intent = new Intent();
                intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.putExtra("extra_pkgname", activity.getPackageName());
                activity.startActivityForResult(intent, 101);
            } catch (Exception ignored) {
            }
        } else if (id == R.id.hide_app_lock_rl) {
            // The icon label and picture for this row are reloaded by refreshHideAppLockValue in
            // onResume when the user comes back.
            startActivity(new Intent(activity, HideAppLockActivity.class));
        } else if (id == R.id.unlock_animation_layout) {
            UnlockAnimationActivity.open(activity);
        } else if (id == R.id.alert_in_incorrect) {
            AlertInIncorrectActivity.open(activity);
        } else if (id == R.id.use_english_layout) {
            // Marks the language as changed, stores the flipped flag and records a fixed package
            // as unlocked, all before ActivityRestarter.restart. Whatever the restart relaunches
            // therefore reads the new values.
            LanguageManager.setChanged(true);
            useEnglishSwitch.setChecked(!useEnglishSwitch.isChecked(), true);
            AppSettings.getInstance().putBoolean("save_use_english", useEnglishSwitch.isChecked());
            LockSettings.getInstance().setUnlockedPackage("com.lbe.security.miui");
            ActivityRestarter.restart(activity);
        } else if (id == R.id.hide_update_reminder) {
            // Flip-then-store through UpdateManager. refreshSwitches later reads it back with
            // isReminderHidden.
            hideUpdateReminderSwitch.setChecked(!hideUpdateReminderSwitch.isChecked(), true);
            UpdateManager.getInstance().setReminderHidden(hideUpdateReminderSwitch.isChecked());
        } else if (id == R.id.app_update_new) {
            UpdateManager.getInstance().openUpdate(activity);
        } else if (id == R.id.manage_subscription) {
            startActivity(new Intent(activity, SubscriptionManagerActivity.class));
        } else if (id == R.id.hot_app_rl) {
            HotAppManager.getInstance().openHotApps(activity);
        } else if (id == R.id.rate_for_us_rl) {
            // This row and the three above it hand control to their managers or screens; no state
            // on this screen is refreshed afterwards.
            RateManager.getInstance().showRateDialog(activity);
        } else if (id == R.id.privacy_policy_rl) {
            // The text colour 0xDE000000 is black with alpha 0xDE, that is 222 of 255, about 87%.
            PolicyParams option = new PolicyParams().setFileName("AppPrivacy.html").setChineseFileName("AppPrivacy_cn.html").setAppName(PolicyInfo.getAppName()).setDeveloper(PolicyInfo.getDeveloper()).setTitleBackground(null).setTitleColor(Color.WHITE).setBackground(null).setTextColor(0xDE000000)
                    .setTitle(getString(R.string.setting_privacy_policy));
            // Opens the policy page built from the PolicyParams above, with both the title and
            // page backgrounds left null and the title text white.
            PrivacyPolicyActivity.open(activity, option);
        }
    }

    /**
     * After the setup dialog closes, sets the switch from FingerprintHelper.isEnabled, so
     * cancelling setup leaves the switch off. This also runs when onResume dismisses a leftover
     * dialog.
     */
    private void onFingerprintDialogDismiss(DialogInterface dialog) {
        boolean fingerprintEnabled = FingerprintHelper.getInstance().isEnabled();
        fingerPrintSwitch.setChecked(fingerprintEnabled, true);
    }

    /**
     * Uses the class name stored under save_app_icon_string, or the default activity name given
     * inline when none is saved. That name is used to look up both the label and the icon.
     */
    private void refreshHideAppLockValue() {
        String className = AppSettings.getInstance().getString("save_app_icon_string", "com.prisario.lock.activity.AppDefaultActivity");
        hideAppLockValueText.setText(AppIconUtils.getLabel(className));
        hideAppLockIcon.setImageResource(AppIconUtils.getIcon(className));
    }

    /**
     * There is no default branch, so an unrecognised mode leaves the label's previous text in
     * place. The secondary label, by contrast, falls back to the none string.
     */
    private void refreshUnlockModeLabel() {
        int unlockMode = UnlockModeStore.getUnlockMode();
        switch (unlockMode) {
            case UnlockModeStore.MODE_PATTERN:
                unlockModeValue.setText(R.string.theme_pattern);
                break;
            case UnlockModeStore.MODE_NUMBER_4:
                unlockModeValue.setText(R.string.digit_pin_4);
                break;
            case UnlockModeStore.MODE_NUMBER_6:
                unlockModeValue.setText(R.string.digit_pin_6);
                break;
        }
    }

    /**
     * Any value other than the three modes, such as the 0 written by the clear entry of the
     * secondary dialog, shows the none string.
     */
    private void refreshSecondaryUnlockLabel() {
        int unlockMode = AppSettings.getInstance().getSecondaryUnlockMode();
        switch (unlockMode) {
            case UnlockModeStore.MODE_PATTERN:
                secondaryUnlockModeValue.setText(R.string.theme_pattern);
                break;
            case UnlockModeStore.MODE_NUMBER_4:
                secondaryUnlockModeValue.setText(R.string.digit_pin_4);
                break;
            case UnlockModeStore.MODE_NUMBER_6:
                secondaryUnlockModeValue.setText(R.string.digit_pin_6);
                break;
            default:
                secondaryUnlockModeValue.setText(R.string.none);
                break;
        }
    }

    /**
     * Vertical scroll offset in pixels. onSaveInstanceState saves it, and initView restores it.
     */
    public int getScrollPosition() {
        return scrollView.getScrollY();
    }

    /**
     * Sets each switch from its stored value. The fallback defaults are on for vibration and
     * new-app lock, and off for hide pattern, random keyboard and English. It also redraws the
     * hide-app-lock label and icon, and it is called once from initView.
     */
    public void refreshSwitches() {
        fingerPrintSwitch.setChecked(FingerprintHelper.getInstance().isEnabled(), false);
        vibrationSwitch.setChecked(AppSettings.getInstance().getBoolean("save_open_vibration", true), false);
        appLockEnableSwitch.setChecked(LockSettings.getInstance().isServiceEnabled(), false);
        hidePatternSwitch.setChecked(AppSettings.getInstance().getBoolean("save_hide_line", false), false);
        randomKeyboardSwitch.setChecked(AppSettings.getInstance().getBoolean("random_keyboard", false), false);
        refreshHideAppLockValue();
        newAppSwitch.setChecked(AppSettings.getInstance().getBoolean("save_new_app_lock", true), false);
        useEnglishSwitch.setChecked(AppSettings.getInstance().getBoolean("save_use_english", false), false);
        hideUpdateReminderSwitch.setChecked(UpdateManager.getInstance().isReminderHidden(), false);
    }

    /**
     * Also called from onResume on every return, so the switch matches ProtectionStatus even if a
     * change happened while the listener was not attached.
     */
    @Override
    public void refreshUninstallProtectionState() {
        uninstallProtectionSwitch.setChecked(ProtectionStatus.getInstance().isEnabled(), false);
    }

    /**
     * Dismisses the dialog. The instance stays referenced until the next tap on the row
     * replaces it.
     */
    public void dismissPermissionDialog() {
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in initView. Removing the listener stops
        // ProtectionStatus calling into a fragment whose views are gone.
        passwordNumber4Launcher.unregister();
        passwordNumber6Launcher.unregister();
        patternLauncher.unregister();
        secondaryNumber4Launcher.unregister();
        secondaryNumber6Launcher.unregister();
        secondaryPatternLauncher.unregister();
        accessibilityLauncher.unregister();
        ProtectionStatus.getInstance().removeListener(this);
        super.onDestroyView();
    }

    /**
     * Mode 0 and mode 1 show fixed strings. Mode 2 splits getRelockSeconds into hours, minutes and
     * seconds and appends each non-zero part with its unit string. For example, 3725 gives 3725 /
     * 3600 = 1 hour, 3725 % 3600 / 60 = 2 minutes and 3725 % 60 = 5 seconds. Any other mode leaves
     * the text unchanged.
     */
    public void refreshReLockSetting() {
        int mode = LockSettings.getInstance().getRelockMode();
        switch (mode) {
            case 0:
                reLockSettingValue.setText(R.string.setting_re_lock_after);
                break;
            case 1:
                reLockSettingValue.setText(R.string.setting_re_lock_after_screen);
                break;
            case 2:
                long seconds = LockSettings.getInstance().getRelockSeconds();
                long hour = seconds / 3600;
                long min = seconds % 3600 / 60;
                long s = seconds % 60;
                StringBuilder sb = new StringBuilder();
                if (hour > 0) {
                    sb.append(hour).append(getResources().getString(R.string.hour_unit));
                }
                if (min > 0) {
                    sb.append(" ").append(min).append(getResources().getString(R.string.minute_unit));
                }
                if (s > 0) {
                    sb.append(" ").append(s).append(getResources().getString(R.string.second_unit));
                }
                // With a stored value of 0 seconds, all three parts are skipped and the label is
                // set to empty text.
                reLockSettingValue.setText(sb);
                break;
        }
    }

    /**
     * The row is hidden only when all three conditions hold: the device is not special, the
     * required permissions are granted, and the accessibility service is enabled. Failing any one
     * of them shows it. Within this class it is called only from initView.
     */
    public void refreshSpecialPermissionVisibility() {
        boolean permissionsReady = !DeviceUtil.isSpecialDevice() && PermissionUtils.hasRequiredPermission(activity) && CustomAccessibilityService.isEnabled(activity);
        specialPermissionLayout.setVisibility(permissionsReady ? View.GONE : View.VISIBLE);
    }

    /**
     * Handler for OpenAccessibilityEvent, marked with the event-bus annotation. It uses the
     * fragment's own startActivityForResult with request code 40607 instead of
     * accessibilityLauncher, so onAccessibilityResult does not run for this path. The permission
     * guide activity is started right after settings.
     */
    @EventHandler
    public void onEvent(OpenAccessibilityEvent event) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        startActivityForResult(intent, 40607);
        PermissionEnableGuideActivity.open(activity);
    }

    /**
     * Re-reads states that can change in other screens or in system settings, such as notification
     * permission, the accessibility service, biometrics and background-start permission. It also
     * refreshes the labels on every return.
     */
    @Override
    public void onResume() {
        super.onResume();
        removeAdsLayout.setVisibility(AdsManager.canRemoveAds() ? View.VISIBLE : View.GONE);
        // Dismissing here fires the dialog's dismiss listener, which sets the fingerprint switch
        // from FingerprintHelper.
        if (fingerprintDialog != null && fingerprintDialog.isShowing()) {
            fingerprintDialog.dismiss();
        }
        biometricSwitch.setChecked(BiometricHelper.getInstance().isEnabled(), false);
        refreshUnlockModeLabel();
        refreshSecondaryUnlockLabel();
        refreshReLockSetting();
        refreshHideAppLockValue();
        notificationBarStatusSwitch.setChecked(NotificationUtils.isEnabled(), false);
        batterySaverSwitch.setChecked(CustomAccessibilityService.isEnabled(activity), false);
        refreshUninstallProtectionState();
        displayOnUnlockSwitch.setChecked(AppSettings.getInstance().isDisplayOnUnlock(), false);
        // The background-start row is hidden once AppIconUtils reports the permission granted, and
        // shown again whenever it is not.
        backgroundStartLayout.setVisibility(AppIconUtils.isBackgroundStartGranted(activity) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in initView under the same key.
        outState.putInt("ScrollTo", getScrollPosition());
    }
}
