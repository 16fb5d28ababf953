/*
 * Hosts the main settings screen and drives startup, permission returns and the first-run privacy
 * setup. onInitView wires analytics, the tutorial and a permission callback, puts a MainFragment
 * in the container, scans privacy files on a background executor, and acts on intent extras and
 * deep links. Most returns from permission or settings screens clear the need-lock flag in
 * LockSettings and refresh whichever setup dialog is showing. Setup runs as two dialogs in order:
 * a PasswordDialog, then a SecondaryDialog only after the first is confirmed.
 */
package com.prisario.lock.activity;

import ads.AdPreference;

import analytics.AnalyticsManager;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;

import com.prisario.deepcleanmodel.activity.ActivityDeepClean;
import com.prisario.gallery.base.BaseGalleryActivity;
import com.prisario.lock.activity.base.BaseLockActivity;
import com.prisario.lock.module.service.LockService;

import core.ActivityDelegate;
import core.AppListManager;
import helper.DialogHelper;
import core.LockSettings;

import dialog.PasswordDialog;
import dialog.SecondaryDialog;

import event.EventBus;

import event.ConfigEvent;

import executor.BackgroundExecutor;

import gallery.GalleryHooks;

import helper.AppEventRegister;
import helper.DeepLinkRouter;
import helper.InitEvent;
import helper.LayoutModeHelper;
import helper.PermissionLauncher;
import helper.ProtectionChecker;
import helper.ServiceStarter;
import helper.StartupTasks;

import app.settings.MainFragment;

import java.util.List;

import data.MediaRepository;

import common.PrivacyOperations;

import protection.ProtectionCheck;

import sdk.SdkInitializer;

import storage.StorageAccess;

import util.ThemeManager;

import tool.app.safe.applocker.R;

import tutorial.TutorialManager;

import util.ClassUtil;
import db.ListUtils;
import util.MainHandler;
import util.StatusBarUtil;

public class MainActivity extends BaseLockActivity {

    /**
     * Null until showPrivacyDialog creates it; onActivityResult and onConfigurationChanged check
     * it for null.
     */
    private PasswordDialog firstDialog;
    /**
     * Created only after firstDialog is dismissed in a confirmed state.
     */
    private SecondaryDialog secondDialog;
    /**
     * Defaults to true and is only read and written through its getter and setter here.
     */
    private boolean showLock = true;
    /**
     * Created in onInitView; onActivityResult, onResume and onConfigurationChanged use it without
     * a null check, so they depend on onInitView having run first.
     */
    private ActivityDelegate interceptHelper;


    /**
     * Kept as one instance that the background executor runs at startup.
     */
    private final Runnable checkFilesRunnable = () -> {
        checkPrivacyFiles();
    };


    private void checkPrivacyFiles() {
        // Checks the repository's current media items, with null as the third argument.
        PrivacyOperations.checkFiles(this, MediaRepository.getInstance().getItems(), null);
    }

    @Override
    public void onPermissionResult(int requestCode, List<String> perms) {
        super.onPermissionResult(requestCode, perms);
        // For request code 31012 the lock service is restarted, then turned on or off to match the
        // saved setting.
        if (requestCode == 31012) {
            LockService.restart();
            if (LockSettings.getInstance().isServiceEnabled()) {
                ServiceStarter.enable(this);
            } else {
                ServiceStarter.disable(this);
            }
        }
    }

    @Override
    protected boolean onPreInit(Bundle savedInstanceState) {
        // Initialises the SDK and registers with ThemeManager before the base pre-init; onDestroy
        // removes the registration.
        SdkInitializer.init();
        ThemeManager.getInstance().addActivity(this);
        return super.onPreInit(savedInstanceState);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    protected void onInitView(View view, Bundle initBundle) {
        super.onInitView(view, initBundle);
        AnalyticsManager.getInstance().setInitHandler(new InitEvent());
        AnalyticsManager.getInstance().setEventHandler(new AppEventRegister());
        // Cleared at startup; onResume may set it again when the app list is empty.
        AppListManager.getInstance().setRefreshPending(false);
        TutorialManager.getInstance().attach(this, initBundle);
        EventBus.getDefault().post(new ConfigEvent());
        // Any return through this launcher clears need-lock, so coming back from a permission
        // screen does not bring up the lock, and refreshes the second dialog and the delegate.
        PermissionLauncher.register(this, new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                LockSettings.getInstance().setNeedLock(false);
                if (secondDialog != null && secondDialog.isShowing()) {
                    secondDialog.updateState();
                }
                if (interceptHelper != null) {
                    interceptHelper.refresh();
                }
            }
        });
        // Only a fresh start, not a recreation with saved state, takes the show_lock extra,
        // default true, as the need-lock flag.
        if (initBundle == null) {
            LockSettings.getInstance().setNeedLock(getIntent().getBooleanExtra("show_lock", true));
        }
        // Tagged with the class's simple name so getMainFragment can find it again.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new MainFragment(), MainFragment.class.getSimpleName()).commit();
        BackgroundExecutor.getInstance().execute(checkFilesRunnable);
        interceptHelper = new ActivityDelegate(this);

        if (getIntent().getBooleanExtra("show_intercept_notification", false)) {
            NotificationActivity.open(this);
        }

        // This extra turns the lock service setting on and starts the service.
        if (getIntent().getBooleanExtra("show_app_locker_enable_notification", false)) {
            LockSettings.getInstance().setServiceEnabled(true);
            ServiceStarter.enable(this);
        }
        DeepLinkRouter.handle(this, getIntent());

        StartupTasks.runAll();
        // The privacy setup comes once when the app starts, until its guide has been shown.
        if (initBundle == null && !ActivityDelegate.isGuideShown()) {
            showPrivacyDialog();
        }
    }

    /**
     * May return null or another fragment type, so callers check with instanceof.
     */
    public Fragment getMainFragment() {
        return getSupportFragmentManager().findFragmentByTag(MainFragment.class.getSimpleName());
    }

    @Override
    public void setupSystemBars() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setLightStatusBar(this, false);
        StatusBarUtil.setNavigationBarColor(this, Color.WHITE, true);
    }

    public boolean getShowLock() {
        return showLock;
    }

    public void setShowLock(boolean showLock) {
        this.showLock = showLock;
    }

    public void showPrivacyDialog() {
        // Once setup is complete, neither dialog is shown.
        if (ProtectionChecker.isSetupComplete()) {
            return;
        }
        firstDialog = new PasswordDialog(this);
        firstDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing without confirming ends here: the guide flag is not set, so the next
                // fresh start shows the setup again.
                if (firstDialog.isConfirmed()) {
                    ActivityDelegate.setGuideShown(true);
                    secondDialog = new SecondaryDialog(MainActivity.this) {
                        @Override
                        public boolean canSkip() {
                            return false;
                        }
                    };
                    secondDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Refreshes the current page of the main fragment, then hands control
                            // back to ProtectionChecker to continue setup.
                            Fragment fragment = getMainFragment();
                            if (fragment instanceof MainFragment) {
                                MainFragment mainFragment = (MainFragment) fragment;
                                mainFragment.refreshCurrentFragment();
                            }

                            ProtectionChecker.continueSetup(MainActivity.this);

                        }
                    });
                    secondDialog.show();
                }
            }
        });
        firstDialog.show();
    }


    @Override
    public boolean isReadyForLock() {
        // Only layout modes 0 and 1 let ProtectionCheck decide; any other mode reports not ready.
        int layoutMode = LayoutModeHelper.getMode(this);
        if (layoutMode == 0 || layoutMode == 1) {
            return ProtectionCheck.isEnabled();
        } else return false;
    }

    @Override
    public void onPermissionDenied(int requestCode, List<String> perms) {
        // A denial for 31012 is dropped here and never reaches the base handler.
        if (requestCode == 31012) {
            return;
        }
        super.onPermissionDenied(requestCode, perms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The delegate sees every result before the request-code checks below.
        interceptHelper.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2002) {
            // Request 2002 only acts on Android 11 or later with storage access granted; it then
            // offers the storage dialog, whose action opens the deep clean screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && StorageAccess.isGranted()) {
                LockSettings.getInstance().setNeedLock(false);
                DialogHelper.showStorageDialog(this, new Runnable() {
                    @Override
                    public void run() {
                        ActivityDeepClean.launch(MainActivity.this);
                    }
                });
            }
        } else if (requestCode == 4001 || requestCode == 100) {
            LockSettings.getInstance().setNeedLock(false);
            if (firstDialog != null) {
                if (firstDialog.isShowing()) {
                    firstDialog.updateState();
                }
            }
        } else if (requestCode == 102 || requestCode == 4000
                || requestCode == 101) {
            LockSettings.getInstance().setNeedLock(false);
            if (secondDialog != null) {
                if (secondDialog.isShowing()) {
                    secondDialog.updateState();
                }
            }
        } else if (requestCode == 31012) {
            LockSettings.getInstance().setNeedLock(false);
            LockService.restart();
            // Unlike onPermissionResult, the service is always restarted but only turned on or off
            // once ProtectionChecker reports the permission granted.
            if (ProtectionChecker.isPermissionGranted()) {
                if (LockSettings.getInstance().isServiceEnabled()) {
                    ServiceStarter.enable(this);
                } else {
                    ServiceStarter.disable(this);
                }
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back asks for confirmation first; the activity finishes only from the exit dialog's
        // action.
        DialogHelper.showExitDialog(this, () -> finish());
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The delegate and any created dialogs are told about the configuration change.
        interceptHelper.onConfigurationChanged(newConfig);
        if (firstDialog != null) {
            firstDialog.onConfigurationChanged();
        }
        if (secondDialog != null) {
            secondDialog.onConfigurationChanged();
        }
    }

    @Override
    protected void onDestroy() {
        ThemeManager.getInstance().removeActivity(this);
        // Releases the launcher that onInitView registered.
        PermissionLauncher.release();
        super.onDestroy();
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A null intent skips the extra check and the delayed skip call but still reaches
        // DeepLinkRouter.
        if (intent != null) {
            if (intent.getBooleanExtra("show_intercept_notification", false)) {
                NotificationActivity.open(this);
            }
            // onPasswordSkip runs on the main handler 200 ms after the new intent arrives.
            MainHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    onPasswordSkip();
                }
            }, 200);
        }
        DeepLinkRouter.handle(this, intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        interceptHelper.onResume();

        // Marks a refresh as pending only when all three hold: the lock is not configured, the app
        // list has no entries, and no refresh is already pending; this also keeps repeated resumes
        // from setting it again.
        if (!LockSettings.getInstance().isLockConfigured() && ListUtils.getSize(AppListManager.getInstance().getApps()) == 0
                && !AppListManager.getInstance().isRefreshPending()) {
            AppListManager.getInstance().setRefreshPending(true);
        }
        GalleryHooks.onResume(this);
    }


    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // After the launch, a target whose class is a BaseGalleryActivity subclass sets the ad and
        // lock skip flags once, unless its name contains LockActivity's simple name, in which case
        // nothing is set.
        ComponentName componentName = intent.getComponent();
        if (componentName != null) {
            if (ClassUtil.isSubclassOf(componentName.getClassName(), BaseGalleryActivity.class)) {
                if (componentName.getClassName().contains(LockActivity.class.getSimpleName())) {
                    return;
                }
                AdPreference.setSkipOnce(true);
                GalleryHooks.setSkipLock(true);
            }
        }
    }
}
