/*
 * Gives the rest of the app a context and its private preferences through static calls, starts the
 * screen lock manager watching this application, and tracks whether any of the app's activities is
 * started. A counter rises in onActivityStarted and falls in onActivityStopped. The step from 0 to
 * 1 tells LockSettings the app was returned to. The step back to 0 tells it the app was left,
 * unless the stop comes from a configuration change or GalleryHooks says to skip the lock. get()
 * and prefs() depend on onCreate having stored the instance.
 */
package com.prisario.lock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;

import core.LockSettings;
import gallery.GalleryHooks;
import screenlock.ScreenLockManager;

/**
 * The application: hands its context to the app's stores, and follows its screens and the device's
 * screen for the relock rule.
 */
public class App extends Application {
    /**
     * Set only in onCreate. Before that, get() returns null and prefs() has no instance to call
     * on.
     */
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the watch call and the callbacks are registered, so anything they reach
        // afterwards can use App.get() and App.prefs().
        instance = this;
        ScreenLockManager.getInstance().watch(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            // Counts the activities between onStart and onStop, across all of the app's screens.
            private int started;

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                // Post-increment: the first start compares 0 and reports the return, then leaves
                // 1. A second screen starting compares 1 and reports nothing.
                if (started++ == 0) {
                    LockSettings.getInstance().onAppReturned();
                }
            }

            /**
             * The app is left once all its screens are stopped, unless for a configuration change
             * or on a trip from the main screen to a gallery screen.
             */
            @Override
            public void onActivityStopped(@NonNull Activity activity) {
                // Pre-decrement: only the stop that takes the count from 1 to 0 can report
                // leaving. A screen stopping for a configuration change is started again at once,
                // so it is not counted as leaving.
                if (--started == 0 && !activity.isChangingConfigurations() && !GalleryHooks.isSkipLock()) {
                    LockSettings.getInstance().onAppLeft();
                }
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public static Context get() {
        return instance;
    }

    public static SharedPreferences prefs() {
        // Looked up by name on every call, in MODE_PRIVATE, so every caller shares the same
        // "app_settings" file.
        return instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }
}
