/*
 * Lists the entries directly inside the app's external vault folder and wraps each path in an
 * ImageEntity, keeping the order listFiles returns.
 */
package loader;

import android.content.Context;

import com.prisario.gallery.entity.ImageEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The files in the vault's folder, whether or not the repository lists them.
 */
public class PrivacyImageLoader {
    private final Context context;

    public PrivacyImageLoader(Context context) {
        this.context = context;
    }

    public List<ImageEntity> loadImages() {
        List<ImageEntity> images = new ArrayList<>();
        // listFiles returns null when the folder cannot be read, which is handled below. Its order
        // is unspecified, and folders are listed as well as files.
        File[] files = context.getExternalFilesDir("vault").listFiles();
        if (files != null) {
            for (File file : files) {
                images.add(new ImageEntity(file.getPath()));
            }
        }
        return images;
    }
}
