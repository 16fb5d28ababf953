/*
 * Wraps startService and stopService with explicit intents for LockService. Starting the service
 * while it runs delivers another onStartCommand rather than creating a second instance.
 */
package helper;

import android.content.Context;
import android.content.Intent;

import com.prisario.lock.module.service.LockService;

/**
 * Starts and stops the lock service.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void enable(Context context) {
        context.startService(new Intent(context, LockService.class));
    }

    public static void disable(Context context) {
        context.stopService(new Intent(context, LockService.class));
    }
}
