package util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

/**
 * The permission the lock needs to see which app is in front: usage access.
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static boolean hasRequiredPermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        return appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }
}
