/*
 * Holds one static ActivityResultLauncher. register must run before launch, and release
 * unregisters the launcher and drops it. A later register replaces the earlier launcher without
 * unregistering it.
 */
package helper;

import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * Opens the system's permission screens for the registered activity, which hears when the user
 * comes back.
 */
public final class PermissionLauncher {
    private static ActivityResultLauncher<Intent> launcher;

    private PermissionLauncher() {
    }

    public static void register(ComponentActivity activity, ActivityResultCallback<ActivityResult> callback) {
        // registerForActivityResult must be called before the activity reaches STARTED, otherwise
        // it throws IllegalStateException.
        launcher = activity.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), callback);
    }

    public static void launch(Intent intent) {
        // Throws NullPointerException if register was never called or if release already ran.
        launcher.launch(intent);
    }

    public static void release() {
        if (launcher != null) {
            launcher.unregister();
            // Setting the field to null makes a repeated release do nothing.
            launcher = null;
        }
    }
}
