/*
 * Runs the start-up work by passing the application context to ProtectionChecker.continueSetup.
 */
package helper;

import com.prisario.lock.App;

/**
 * What the app does once the main screen starts: the lock service is brought up when set up.
 */
public final class StartupTasks {
    private StartupTasks() {
    }

    public static void runAll() {
        ProtectionChecker.continueSetup(App.get());
    }
}
