package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import executor.BackgroundExecutor;

/**
 * The app's start: builds the activity named by the system property "activity" (a class name,
 * or a simple name in com.prisario.lock.activity; MainActivity when none is given) the way
 * Android would, with a few sample apps installed, and prints the texts that its screen and its open dialog show.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        String name = System.getProperty("activity");
        if (name == null || name.isEmpty()) {
            name = "MainActivity";
        }
        if (!name.contains(".")) {
            name = "com.prisario.lock.activity." + name;
        }
        installSampleApps();
        Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
        idle();
        System.out.println("== " + name);
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            System.out.println(String.join("\n", visibleTexts(dialog.getWindow().getDecorView())));
        }
    }

    static void installSampleApps() {
        install("com.example.chat", "Chat", ApplicationInfo.CATEGORY_SOCIAL, 0);
        install("com.example.chess", "Chess", ApplicationInfo.CATEGORY_GAME, 0);
        install("com.example.phone", "Phone", ApplicationInfo.CATEGORY_UNDEFINED, ApplicationInfo.FLAG_SYSTEM);
    }

    static void install(String packageName, String label, int category, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.category = category;
        info.applicationInfo.flags = flags;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /**
     * Lets the background executor finish its tasks and the main thread run what they posted.
     */
    static void idle() throws InterruptedException {
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            BackgroundExecutor.getInstance().execute(done::countDown);
            done.await();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.isShown() && view.getGlobalVisibleRect(new Rect())
                && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
