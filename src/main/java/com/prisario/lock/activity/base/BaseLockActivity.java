/*
 * The order in onCreate matters. A false onPreInit stops everything. Otherwise the screen-on flag
 * is applied, the layout is inflated and set, the system bars are set up, the activity registers
 * with the bus, and onInitView gets the view. onResume sends screens that the lock covers to
 * LockActivity while LockSettings reports the lock is due. Back goes through isBackEnabled and
 * then handleBack, which subclasses override to step back inside their own content.
 */
package com.prisario.lock.activity.base;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import com.prisario.lock.activity.LockActivity;

import core.LockSettings;

import event.EventBus;

/**
 * The app's base activity: builds the screen from getLayoutId() through onPreInit and
 * onInitView, registers its subscriber methods with the event bus, and splits permission results
 * into the granted and the denied ones.
 */
public abstract class BaseLockActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns false, the activity finishes before any layout is set or bus
        // registration is made.
        if (!onPreInit(savedInstanceState)) {
            finish();
            return;
        }
        // The flag is set on the window before the content is shown.
        if (keepScreenOn()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // Inflated with no parent; the result is both set as content and handed to onInitView.
        View view = getLayoutInflater().inflate(getLayoutId(), null);
        setContentView(view);
        setupSystemBars();
        // Registered before onInitView, so events posted while the view is being set up can
        // already reach this activity.
        EventBus.getDefault().register(this);
        onInitView(view, savedInstanceState);
    }

    /**
     * Runs before the content is set; false finishes the activity.
     */
    protected boolean onPreInit(Bundle savedInstanceState) {
        return true;
    }

    protected abstract int getLayoutId();

    protected void onInitView(View view, Bundle initBundle) {
    }

    public boolean isBackEnabled() {
        return true;
    }

    public void setupSystemBars() {
    }

    /**
     * Whether this screen is one that the lock covers.
     */
    public boolean isReadyForLock() {
        return false;
    }

    protected boolean keepScreenOn() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The two arrays are read in parallel by index. For example, a camera grant and a storage
        // denial produce one list of one item each.
        for (int i = 0; i < permissions.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        // Each callback runs only for a non-empty list, so a request that returns empty arrays
        // calls neither.
        if (!granted.isEmpty()) {
            onPermissionResult(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            onPermissionDenied(requestCode, denied);
        }
    }

    public void onPermissionResult(int requestCode, List<String> perms) {
    }

    public void onPermissionDenied(int requestCode, List<String> perms) {
    }

    @Override
    public void onBackPressed() {
        // When isBackEnabled is false, back is swallowed and nothing happens.
        if (isBackEnabled()) {
            handleBack();
        }
    }

    public void handleBack() {
        // The default just performs the platform back; subclasses override this to step back
        // inside their own screen first.
        super.onBackPressed();
    }

    /**
     * Called when the lock was passed without a password.
     */
    public void onPasswordSkip() {
    }

    public void unlockAndFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A screen that the lock covers brings up LockActivity while the lock is due; LockActivity is
     * the lock itself.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // LockActivity is excluded, so the lock never starts itself again from its own onResume.
        if (isReadyForLock() && !(this instanceof LockActivity) && LockSettings.getInstance().isLockDue()) {
            LockActivity.start(this);
        }
    }
}
