/*
 * Answers two device questions: whether any camera is present, and whether the maker matches one
 * fixed name.
 */
package device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static boolean hasCamera(Context context) {
        // FEATURE_CAMERA_ANY counts front, back and external cameras alike.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Devices whose own security app holds the permissions that the lock needs.
     */
    public static boolean isSpecialDevice() {
        // The comparison ignores case; any other manufacturer, or none, gives false.
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
