package helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.pm.PackageManager;
import android.view.View;

import com.prisario.lock.view.PasswordOperationView;

import util.LogUtil;

public class AppIconUtils {

    public interface AnimationEnd {
        void onEnd(Animator animator);
    }

    /**
     * Fades the view out, then calls back.
     */
    public static void playExitAnimation(View view, AnimationEnd end) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f).setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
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
            view.getAppIcon().setImageDrawable(view.getContext().getPackageManager().getApplicationIcon(packageName));
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.log("AppIconUtils", e.toString());
        }
    }
}
