/*
 * Reads the label and icon of this app's own activity components, looked up by class name through
 * the PackageManager. It also checks the background-start app-op by reflection on devices
 * DeviceUtil flags, fades a view out before calling back, and sets another package's icon on the
 * lock view. Unknown component names throw IllegalArgumentException, while a missing package
 * during icon binding is only logged.
 */
package helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.view.View;

import com.prisario.lock.App;
import com.prisario.lock.view.PasswordOperationView;

import java.lang.reflect.Method;

import device.DeviceUtil;
import util.LogUtil;

/**
 * The app's launcher entries (activity aliases, named by class) and the background start
 * permission; the lock screen's exit animation and app icon.
 */
public final class AppIconUtils {
    /**
     * MIUI's app-op for starting activities from the background.
     */
    private static final int OP_BACKGROUND_START = 10021;

    private AppIconUtils() {
    }

    private static ActivityInfo getActivityInfo(String activityName) {
        try {
            // The component is built on this app's own package, so only this app's activities or
            // aliases resolve. Flags 0 asks for no extra metadata.
            return App.get().getPackageManager().getActivityInfo(new ComponentName(App.get(), activityName), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown name becomes an unchecked exception that carries the name as its message,
            // so callers that do not catch it crash.
            throw new IllegalArgumentException(activityName, e);
        }
    }

    public static CharSequence getLabel(String activityName) {
        return getActivityInfo(activityName).loadLabel(App.get().getPackageManager());
    }

    public static int getIcon(String activityName) {
        // getIconResource falls back to the application's icon when the activity declares none.
        return getActivityInfo(activityName).getIconResource();
    }

    /**
     * Only MIUI asks for this permission; elsewhere starting from the background is allowed.
     */
    public static boolean isBackgroundStartGranted(Context context) {
        // Devices that DeviceUtil does not flag are always reported as granted.
        if (!DeviceUtil.isSpecialDevice()) {
            return true;
        }
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // The checkOpNoThrow variant that takes an int op code is hidden API, so it is reached
            // by reflection. A missing method lands in the catch below.
            Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            // Only MODE_ALLOWED counts. Ignored, errored or default modes all report not granted.
            return (int) checkOp.invoke(appOps, OP_BACKGROUND_START, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (ReflectiveOperationException e) {
            // A reflection failure is reported as not granted.
            return false;
        }
    }

    /**
     * Callback handed the animator once the fade ends.
     */
    public interface AnimationEnd {
        void onEnd(Animator animator);
    }

    /**
     * Fades the view out, then calls back.
     */
    public static void playExitAnimation(View view, AnimationEnd end) {
        // Runs 300 ms from opaque to transparent. The view stays at alpha 0 afterwards, so anyone
        // reusing it must restore the alpha.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd also fires after a cancel, so the callback runs even when the
                // fade is cut short.
                end.onEnd(animation);
            }
        });
        animator.start();
    }

    /**
     * Shows the icon of the package on the password view.
     */
    public static void bindAppIcon(PasswordOperationView view, String packageName) {
        try {
            // Uses the PackageManager of the view's own context.
            view.getAppIcon().setImageDrawable(view.getContext().getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            // The missing package is only logged: no exception reaches the caller, and the view
            // keeps whatever image it had.
            LogUtil.log("AppIconUtils", e.toString());
        }
    }
}
