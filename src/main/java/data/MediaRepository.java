/*
 * Stores the vault's hidden images as rows of one SQLite table, keyed by their vault path, and
 * reads them back as ImageEntity objects. Every call opens the database through open(), which
 * creates the table on first use, and closes it again before returning, so no connection is held
 * between calls. Reads go through query, which orders rows by privacy time, newest first. Writes
 * insert, replace, delete or relabel rows one path at a time. A folder has no table of its own: it
 * is the set of rows sharing a bucket_name.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prisario.gallery.entity.GroupEntity;
import com.prisario.gallery.entity.ImageEntity;
import com.prisario.lock.App;

import java.util.ArrayList;
import java.util.List;

/**
 * The images hidden in the vault, with their folders, in the app's SQLite database.
 */
public class MediaRepository {
    private static final MediaRepository INSTANCE = new MediaRepository();

    public static MediaRepository getInstance() {
        return INSTANCE;
    }

    private SQLiteDatabase open() {
        // The database file is private to the app; openOrCreateDatabase creates it on the first
        // call.
        SQLiteDatabase db = App.get().openOrCreateDatabase("vault.db", Context.MODE_PRIVATE, null);
        // IF NOT EXISTS lets this run on every open. The column order here fixes the indexes that
        // query reads.
        db.execSQL("CREATE TABLE IF NOT EXISTS vault_image (path TEXT PRIMARY KEY, original_path TEXT,"
                + " bucket_id INTEGER, bucket_name TEXT, privacy_time INTEGER)");
        return db;
    }

    /**
     * All the vault's images, the last hidden first.
     */
    public List<ImageEntity> getItems() {
        return query(null, null);
    }

    public List<ImageEntity> getImagesInBucket(String bucketName) {
        // The match is exact and by name alone, not by bucket id.
        return query("bucket_name = ?", new String[]{bucketName});
    }

    private List<ImageEntity> query(String selection, String[] args) {
        List<ImageEntity> images = new ArrayList<>();
        try (SQLiteDatabase db = open();
             Cursor c = db.query("vault_image", null, selection, args, null, null, "privacy_time DESC")) {
            while (c.moveToNext()) {
                // No projection is given, so columns come back in table order: index 0 is path and
                // index 4 is privacy_time. Adding or reordering columns breaks this mapping.
                images.add(new ImageEntity(c.getString(0), c.getString(1), c.getInt(2), c.getString(3), c.getLong(4)));
            }
        }
        return images;
    }

    public void add(ImageEntity image) {
        ContentValues values = new ContentValues();
        values.put("path", image.getPath());
        values.put("original_path", image.getOriginalPath());
        values.put("bucket_id", image.getBucketId());
        values.put("bucket_name", image.getBucketName());
        values.put("privacy_time", image.getPrivacyTime());
        try (SQLiteDatabase db = open()) {
            // path is the primary key, so adding an image whose path is already stored replaces
            // that row instead of failing.
            db.insertWithOnConflict("vault_image", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    public void delete(ImageEntity image) {
        try (SQLiteDatabase db = open()) {
            // A path with no row is no error; the call just changes nothing.
            db.delete("vault_image", "path = ?", new String[]{image.getPath()});
        }
    }

    /**
     * Moves the images to the folder of that name; true when every one of them was found.
     */
    public boolean renameImages(List<ImageEntity> images, String bucketName) {
        ContentValues values = new ContentValues();
        values.put("bucket_name", bucketName);
        int updated = 0;
        try (SQLiteDatabase db = open()) {
            for (ImageEntity image : images) {
                // update returns the number of rows changed, which is 0 or 1 here because path is
                // the primary key.
                updated += db.update("vault_image", values, "path = ?", new String[]{image.getPath()});
            }
        }
        // For example, three images with one path missing give 2 against 3, so the result is
        // false, yet the other two rows are still renamed. An empty list gives true.
        return updated == images.size();
    }

    /**
     * A folder's name lives on its images (renameImages); this renames the folder that the page holds.
     */
    public void updateGroupName(GroupEntity group, String bucketName) {
        group.setBucketName(bucketName);
    }
}
