/*
 * Static helpers over the vault images held in MediaRepository. Deleting, restoring and setting up
 * a photo all go through confirm(), which shows a dialog and runs the action only on the positive
 * button before reporting true. Cancel reports false. checkFiles() needs no dialog and removes the
 * entries whose file is gone.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.prisario.gallery.entity.ImageEntity;

import java.io.File;
import java.util.List;

import data.MediaRepository;
import dialog.MessageDialog;
import dialogconfig.DialogConfigBuilder;
import helper.DialogHelper;
import tool.app.safe.applocker.R;

/**
 * Operations on the vault's images; each asks first and tells its callback whether it went ahead.
 */
public final class PrivacyOperations {
    public interface Callback {
        void onResult(boolean confirmed);
    }

    private PrivacyOperations() {
    }

    /**
     * Checks that the vault's files are still there: the images whose file is gone leave the vault.
     */
    public static void checkFiles(Context context, List<ImageEntity> images, Runnable onDone) {
        // Runs synchronously before onDone, so the callback sees the repository already pruned. A
        // null onDone is allowed.
        for (ImageEntity image : images) {
            if (!new File(image.getPath()).exists()) {
                MediaRepository.getInstance().delete(image);
            }
        }
        if (onDone != null) {
            onDone.run();
        }
    }

    public static void deleteImages(Context context, List<ImageEntity> images, Callback callback) {
        confirm(context, R.string.delete, context.getString(R.string.al_confirm_delete), callback, () -> {
            for (ImageEntity image : images) {
                new File(image.getPath()).delete();
                MediaRepository.getInstance().delete(image);
            }
        });
    }

    /**
     * Moves the images back to where they came from; those moved leave the vault.
     */
    public static void restoreImages(Context context, List<ImageEntity> images, Callback callback) {
        confirm(context, R.string.vault_unhide, context.getString(R.string.vault_unhide_confirm, images.size()), callback, () -> {
            for (ImageEntity image : images) {
                File target = new File(image.getOriginalPath());
                // Parent folders of the original path are created first so the rename has
                // somewhere to land. Only entries whose rename succeeds leave the repository, so
                // an image that fails to move stays in the vault.
                target.getParentFile().mkdirs();
                if (new File(image.getPath()).renameTo(target)) {
                    MediaRepository.getInstance().delete(image);
                }
            }
        });
    }

    /**
     * Offers the image to the apps that set a picture up (wallpaper, contact photo).
     */
    public static void setUpPhoto(Context context, ImageEntity image) {
        // There is nothing to report back, so the callback is an empty lambda.
        confirm(context, R.string.set_up_photos, context.getString(R.string.vault_set_up_photo_confirm), confirmed -> {
        }, () -> {
            // The URI comes from the FileProvider whose authority is the package name plus
            // ".vault". The read flag lets the chosen app open the file.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".vault", new File(image.getPath()));
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(uri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.set_up_photos)));
        });
    }

    private static void confirm(Context context, int title, String message, Callback callback, Runnable action) {
        MessageDialog.Params params = DialogHelper.createParams(context, new DialogConfigBuilder(context).build(true));
        params.title = context.getString(title);
        params.message = message;
        params.negativeButtonText = context.getString(R.string.cancel);
        // The positive button reuses the title, so deleteImages shows the delete string on both.
        params.positiveButtonText = params.title;
        params.negativeButtonListener = (dialog, which) -> callback.onResult(false);
        params.positiveButtonListener = (dialog, which) -> {
            // The action runs before onResult(true), so the callback already sees its effects.
            action.run();
            callback.onResult(true);
        };
        MessageDialog.show(context, params);
    }
}
