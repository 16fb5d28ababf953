/*
 * Checks and requests shared-storage access, choosing the mechanism by SDK level. isGranted and
 * request split on the same SDK check, so access requested one way is checked the same way.
 */
package storage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prisario.lock.App;

/**
 * Access to the shared storage: all-files access from Android 11 (R) on, the read permission
 * before.
 */
public final class StorageAccess {
    private StorageAccess() {
    }

    public static boolean isGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Checks all-files access for the root directory of external storage.
            return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
        }
        return ContextCompat.checkSelfPermission(App.get(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for access; on R and later the answer comes back as the activity's result requestCode.
     */
    public static void request(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The settings page does not report the user's choice, so callers recheck isGranted
            // when the result for requestCode arrives.
            activity.startActivityForResult(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())), requestCode);
        } else {
            // Below R the answer arrives in onRequestPermissionsResult with the same requestCode.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
        }
    }
}
