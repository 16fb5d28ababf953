package com.prisario.lock;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The application: hands its context to the app's stores.
 */
public class App extends Application {
    private static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context get() {
        return instance;
    }

    public static SharedPreferences prefs() {
        return instance.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }
}
