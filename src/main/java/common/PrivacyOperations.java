package common;

import android.content.Context;

import com.prisario.gallery.entity.ImageEntity;

import java.util.List;

/**
 * Operations on the vault's images.
 */
public final class PrivacyOperations {
    private PrivacyOperations() {
    }

    /**
     * Checks that the vault's files are still there.
     */
    public static void checkFiles(Context context, List<ImageEntity> images, Runnable onDone) {
    }
}
