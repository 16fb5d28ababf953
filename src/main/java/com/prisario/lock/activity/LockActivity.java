/*
 * Shows the full-screen password screen that guards the app, and finishes itself only from the
 * unlock path. PasswordOperationView verifies the input and reports back through
 * operationCallback, and LockStateManager reports fingerprint unlocks through onUnlock. Both
 * success paths play the exit animation and then run finishAfterAnimation, which clears the
 * need-lock flag in LockSettings and disarms relockOnDestroy. Leaving by back or being destroyed
 * any other way sets the need-lock flag to true again. Failed attempts feed AttemptCounter and
 * LockCounter, and, when a camera exists and the setting is on, a FaceCapture snapshot.
 */
package com.prisario.lock.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import bus.EventHandler;

import com.prisario.lock.activity.base.BaseLockActivity;
import com.prisario.lock.view.PasswordOperationView;

import core.AttemptCounter;
import core.DelayTimer;
import core.FaceCapture;
import core.LockCounter;
import core.LockSessionManager;
import core.LockSettings;

import device.DeviceUtil;

import dialog.UnlockHintDialog;

import event.FingerprintEvent;
import event.RefreshEvent;

import fingerprint.FingerprintHelper;

import helper.AppIconUtils;
import helper.AppSettings;
import helper.ReLockDialog;
import helper.SkinPicker;
import helper.UnlockModeStore;

import listener.ForgetPasswordListener;
import listener.InputPasswordListener;

import lockstate.LockStateListener;
import lockstate.LockStateManager;

import screenlock.ScreenLockListener;
import screenlock.ScreenLockManager;

import tool.app.safe.applocker.R;

import util.LogUtil;

public class LockActivity extends BaseLockActivity implements LockStateListener, ScreenLockListener {
    /**
     * Root view that the exit animation plays on before the activity finishes.
     */
    private View contentView;
    /**
     * Decided once in onInitView: true only when the device has a camera and the
     * save_anonymous_status setting is on; it picks which branch onPasswordError takes.
     */
    private boolean saveAnonymousStatus;
    /**
     * Copied from passwordView in onInitView; gates starting and restarting fingerprint listening.
     */
    private boolean fingerprintEnabled = false;
    /**
     * Stays true unless an unlock completes, so onDestroy sets need-lock again whenever the screen
     * goes away without one.
     */
    private boolean relockOnDestroy = true;
    /**
     * Lets onResume tell a return from the background apart from the first resume after creation.
     */
    private boolean wasPaused = false;
    private PasswordOperationView passwordView;
    /**
     * Non-null only when saveAnonymousStatus is true; every use checks for null.
     */
    private FaceCapture cameraHelper;
    /**
     * Registered as a field initializer so registration happens before the activity starts, as the
     * result API requires; onDestroy unregisters it.
     */
    private final ActivityResultLauncher<Intent> forgetPasswordLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        onForgetPasswordResult(result);
    });

    private final PasswordOperationView.OperationCallback operationCallback = new PasswordOperationView.OperationCallback() {
        // Clears need-lock and relockOnDestroy before calling finish(), so onDestroy, which runs
        // afterwards, does not put the lock back.
        private void finishAfterAnimation(Animator animator) {
            LockSettings.getInstance().setNeedLock(false);
            relockOnDestroy = false;
            LockActivity.this.finish();
            LockSessionManager.getInstance().onUnlockFinished();
        }

        @Override
        public void onOperationClick(View v) {
            // Ids that match none of the branches are ignored.
            int id = v.getId();
            if (id == R.id.style_switch) {
                // A style switch can change the skin between light and dark, so the system bar
                // flags are applied again.
                passwordView.switchStyle();
                updateSystemUiVisibility();
            } else if (id == R.id.re_lock_settings) {
                ReLockDialog.show(LockActivity.this, v);
            } else if (id == R.id.fingerprint) {
                showFingerprintDialog();
            } else if (id == R.id.skin) {
                SkinPicker.open(LockActivity.this, true, passwordView.getPasswordType());
            }
        }

        @Override
        public void onPasswordVerified(int errorCount, String letter) {
            // A correct password resets the shared attempt count to zero.
            AttemptCounter.getInstance().setCount(0);
        }

        @Override
        public void onVerifySuccess() {
            // The activity only finishes once the exit animation ends, inside this callback.
            AppIconUtils.playExitAnimation(contentView, animator -> {
                finishAfterAnimation(animator);
            });
        }

        @Override
        public void finish() {
        }

        @Override
        public void onPasswordError(int errorCount) {
            // With capture on, a snapshot is taken once errorCount reaches the AttemptCounter
            // limit. Because the test is >=, a limit of 3 does nothing on errors 1 and 2, then
            // captures on error 3 and again on each later error. With capture off, the package and
            // time are recorded instead, against the view's own maximum.
            if (saveAnonymousStatus) {
                if (errorCount >= AttemptCounter.getInstance().getLimit()) {
                    if (cameraHelper != null) {
                        cameraHelper.capture("tool.app.safe.applocker");
                    }
                }
            } else {
                int failCount = passwordView.getMaxErrorCount();
                if (errorCount >= failCount) {
                    // too many failed attempts: remember the package and the time
                    AppSettings.getInstance().setLockedPackage("tool.app.safe.applocker");
                    AppSettings.getInstance().setLockedTime(System.currentTimeMillis());
                }
            }
            // Runs after either branch above. With a threshold of 5, errors 5, 6 and so on each
            // call onThresholdReached again, and an alarm is scheduled with a 1000 ms delay only
            // when alarms are enabled.
            if (errorCount >= LockCounter.getInstance().getThreshold()) {
                LockCounter.getInstance().onThresholdReached();
                if (AppSettings.getInstance().isAlarmEnabled())
                    DelayTimer.getInstance().schedule(1000L);
            }
        }

        @Override
        public void onPasswordSet(String first, String confirm) {
        }

        @Override
        public void onCancelClick() {
        }
    };

    public static void start(Context context) {
        // Starts from a plain explicit intent with no extras; onInitView always opens the screen
        // in verify mode.
        context.startActivity(new Intent(context, LockActivity.class));
    }


    /**
     * Picks the flags from the style of the skin for the current password type. Both sets hide
     * navigation in sticky immersive mode; the light one adds the light-status-bar flag and the
     * dark one adds LAYOUT_STABLE.
     */
    private void updateSystemUiVisibility() {
        View view = getWindow().getDecorView();
        // light skins use dark status bar icons
        if (UnlockModeStore.getSkin(passwordView.getPasswordType()).getStyle().equals("light")) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    @Override
    public boolean isReadyForLock() {
        return true;
    }

    @Override
    public void onBackPressed() {
        // Sends the user to the home screen instead of finishing, leaving this screen in place and
        // marking the lock as still needed.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
        LockSettings.getInstance().setNeedLock(true);
    }

    @Override
    protected void onDestroy() {
        // The lock counter is reset on every destroy, whether or not an unlock happened.
        LockCounter.getInstance().reset();
        forgetPasswordLauncher.unregister();
        passwordView.destroy();
        if (fingerprintEnabled) {
            LockStateManager.getInstance().stopListening();
        }
        if (relockOnDestroy) {
            LogUtil.log("DevLog", "锁屏界面意外关闭重新上锁");
            LockSettings.getInstance().setNeedLock(true);
        }
        if (cameraHelper != null) {
            cameraHelper.release();
        }
        super.onDestroy();
    }

    @EventHandler
    public void onEvent(RefreshEvent event) {
        // Reloads the password view when a RefreshEvent arrives.
        passwordView.refresh();
    }

    @EventHandler
    public void onEvent(FingerprintEvent event) {
        // Restarts listening with the event's value, but only when fingerprint unlock is enabled.
        if (fingerprintEnabled) {
            LockStateManager.getInstance().restartListening(this, event.getValue());
        }
    }

    private void onForgetPasswordResult(ActivityResult activityResult) {
        // The ActivityResult is ignored, so the view is refreshed and the skin button shown again
        // whatever the forget-password screen returned.
        passwordView.refresh();
        passwordView.setSkinVisibility(View.VISIBLE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        wasPaused = true;
        // Stops listening whether or not fingerprint is enabled; onResume only starts it again
        // when it is.
        LockStateManager.getInstance().stopListening();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (wasPaused) {
            wasPaused = false;
            // After a pause the view is forced back into verify mode, dropping whatever operation
            // it was showing.
            passwordView.setOperation("verify_password");
        }
        updateSystemUiVisibility();
        if (fingerprintEnabled) {
            LockStateManager.getInstance().startListening(this);
        }
        // The screen-lock listener is registered on every resume, but only while ScreenLockManager
        // is enabled.
        if (ScreenLockManager.getInstance().isEnabled()) {
            ScreenLockManager.getInstance().register(this, this);
        }
    }

    @Override
    protected boolean keepScreenOn() {
        return true;
    }

    @Override
    protected void onInitView(View view, Bundle initBundle) {
        super.onInitView(view, initBundle);
        saveAnonymousStatus = DeviceUtil.hasCamera(this) && AppSettings.getInstance().getBoolean("save_anonymous_status", false);
        contentView = findViewById(R.id.content);
        passwordView = findViewById(R.id.password_operation_view);
        // The style and fingerprint flags are set before initViews, and the verify operation after
        // it.
        passwordView.setNeedStyle(true);
        passwordView.setShowFingerprint(true);
        passwordView.initViews();
        passwordView.setOperation("verify_password");
        passwordView.setOnInputPasswordListener(new InputPasswordListener() {

            @Override
            public void onInputChanged(int currentLength) {
            }

            @Override
            public void onPasswordEntered(String pwd) {
            }

            @Override
            public void onInputComplete(int maxPasswordLength) {
                // Fingerprint listening stops once the typed password is complete or the input is
                // cleared.
                LockStateManager.getInstance().stopListening();
            }

            @Override
            public void onInputCleared() {
                LockStateManager.getInstance().stopListening();
            }
        });
        passwordView.setOperationCallback(operationCallback);
        passwordView.setOnForgetPasswordListener(new ForgetPasswordListener() {
            @Override
            public void onFingerprintUnlock() {
                showFingerprintDialog();
            }

            @Override
            public void onForgetPassword() {
                // Goes through the launcher so the result comes back to onForgetPasswordResult.
                Intent intent = new Intent(LockActivity.this, ALPasswordActivity.class);
                intent.putExtra("key_operation", "forget_password");
                forgetPasswordLauncher.launch(intent);
            }
        });
        passwordView.getToolbarImageLayout().setVisibility(View.GONE);
        passwordView.getToolbarTitle().setVisibility(View.INVISIBLE);
        passwordView.setSkinVisibility(View.VISIBLE);
        AppIconUtils.bindAppIcon(passwordView, getPackageName());

        // Read after initViews and the setup above, then kept for the life of the activity.
        fingerprintEnabled = passwordView.isFingerprintEnabled();
        SurfaceView surfaceView = findViewById(R.id.password_camera);
        // The camera preview is shown, and FaceCapture created, only in capture mode.
        if (saveAnonymousStatus) {
            surfaceView.setVisibility(View.VISIBLE);
            cameraHelper = new FaceCapture(this, surfaceView);
        } else {
            surfaceView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock;
    }

    private void showFingerprintDialog() {
        // While the fingerprint helper is running, the call returns, so a second hint dialog is
        // never stacked.
        if (FingerprintHelper.getInstance().isRunning()) {
            return;
        }
        UnlockHintDialog unlockHintDialog = new UnlockHintDialog(this);
        unlockHintDialog.setMessage(R.string.fingerprint_unlock_describe);
        unlockHintDialog.showAt(getWindow().getDecorView());
        // Calls the event handler directly with a new event, which restarts listening only if
        // fingerprint is enabled.
        onEvent(new FingerprintEvent());
    }

    @Override
    public void handleBack() {
        // Steps back inside the password view when it can; otherwise it only stops fingerprint
        // listening and stays on screen.
        if (passwordView.canGoBack()) {
            passwordView.goBack();
        } else {
            LockStateManager.getInstance().stopListening();
        }
    }

    @Override
    public void onUnlock() {
        // A fingerprint unlock from LockStateListener takes the same path as a typed unlock.
        unlockAndFinish();
    }

    @Override
    public void onCancel() {
        handleBack();
    }

    @Override
    public void onPasswordChanged(String fragmentSimpleName) {
    }

    @Override
    public void onPasswordSkip() {

    }

    @Override
    public void unlockAndFinish() {
        // Resets the attempt count and notifies the view before the exit animation, which finishes
        // the activity when it ends.
        AttemptCounter.getInstance().setCount(0);
        passwordView.onUnlocked();
        AppIconUtils.playExitAnimation(contentView, animator -> {
            finishAfterAnimation(animator);
        });
    }

    private void finishAfterAnimation(Animator animator) {
        LockSettings.getInstance().setNeedLock(false);
        relockOnDestroy = false;
        finish();
        LockSessionManager.getInstance().onUnlockFinished();
    }
}
