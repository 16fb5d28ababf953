/*
 * Confirms restoring lost vault files. On Retrieve it writes one repository row per file and then
 * runs the callback.
 */
package dialog;

import android.app.Activity;
import android.os.Environment;

import androidx.appcompat.app.AlertDialog;

import com.prisario.gallery.entity.ImageEntity;

import java.io.File;
import java.util.List;

import base.BaseDialog;
import data.MediaRepository;
import tool.app.safe.applocker.R;

/**
 * Puts the vault's files that the repository lost back into its default folder (id 100); their
 * unhide goes to the pictures folder.
 */
public class RetrieveDialog extends BaseDialog {
    private final Runnable onRetrieved;
    /**
     * Set by show(List) before building, because build reads the list's size and loops over it.
     */
    private List<ImageEntity> images;

    public RetrieveDialog(Activity activity, Runnable onRetrieved) {
        super(activity);
        this.onRetrieved = onRetrieved;
    }

    /**
     * Callers use this form, since both the message and the new rows come from the list given
     * here.
     */
    public void show(List<ImageEntity> images) {
        this.images = images;
        show();
    }

    @Override
    protected void build(AlertDialog.Builder builder) {
        builder.setMessage(activity.getString(R.string.vault_retrieve_message, images.size()))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.vault_retrieve, (d, which) -> {
                    File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    for (ImageEntity image : images) {
                        // The recorded original path is the Pictures folder plus the vault file's
                        // name: a vault path ending in a.jpg maps to Pictures/a.jpg.
                        File original = new File(pictures, new File(image.getPath()).getName());
                        // add replaces any row with the same path. A privacy time of now puts
                        // these images first in the repository's newest-first order.
                        MediaRepository.getInstance().add(new ImageEntity(image.getPath(), original.getPath(), 100,
                                activity.getString(R.string.privacy), System.currentTimeMillis()));
                    }
                    // Runs after all rows are written, so the caller can reload from the
                    // repository.
                    onRetrieved.run();
                });
    }
}
