/*
 * Keeps the lock's background service alive and records in a static flag whether an instance
 * currently exists, so other code can call isRunning() without binding. restart() works through
 * ServiceStarter and always disables first, then enables again only when the lock setting is on,
 * so a switched-off lock leaves the service stopped.
 */
package com.prisario.lock.module.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.prisario.lock.App;

import core.LockSettings;
import helper.ServiceStarter;

/**
 * The background service that keeps the app lock running while it is enabled.
 */
public class LockService extends Service {
    private static boolean running;

    public static boolean isRunning() {
        return running;
    }

    /**
     * Stops the service and starts it again when the lock is enabled.
     */
    public static void restart() {
        ServiceStarter.disable(App.get());
        if (LockSettings.getInstance().isServiceEnabled()) {
            ServiceStarter.enable(App.get());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        running = true;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it. The intent is
        // ignored because the service needs no per-start work.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        running = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
