/*
 * Grabs still frames from video files using a single cached `MediaMetadataRetriever`, which is
 * reused while the same path is requested and replaced when the path changes. Every method locks
 * on `lock`, so calls from several threads take turns.
 */
package app.videoframe;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.prisario.gallery.entity.ImageEntity;

import db.ErrorLogger;
import db.StringUtils;

public class VideoFrameParser {
    private final Object lock = new Object();
    private MediaMetadataRetriever retriever;
    private String dataPath;

    /**
     * Opens a new retriever only when there is none or the path differs. If opening fails it is
     * released, and null comes back.
     */
    private MediaMetadataRetriever prepareRetriever(ImageEntity image) {
        synchronized (lock) {
            if (retriever == null || !StringUtils.isEqual(image.getPath(), dataPath)) {
                release();
                try {
                    dataPath = image.getPath();
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(dataPath);
                } catch (Exception | OutOfMemoryError e) {
                    ErrorLogger.log("VideoFrameParser", e);
                    release();
                }
            }
            return retriever;
        }
    }

    /**
     * The frame time is given in milliseconds; for example, 2500 becomes 2,500,001 µs.
     * `OPTION_CLOSEST_SYNC` returns the sync frame nearest that time. The result is null when
     * opening or decoding fails.
     */
    public Bitmap getFrame(ImageEntity image, int time) {
        synchronized (lock) {
            MediaMetadataRetriever currentRetriever = prepareRetriever(image);
            if (currentRetriever != null) {
                try {
                    // milliseconds to microseconds
                    return currentRetriever.getFrameAtTime(time * 1000L + 1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (Exception | OutOfMemoryError e) {
                    ErrorLogger.log("VideoFrameParser", e);
                }
            }
            return null;
        }
    }

    public void release() {
        synchronized (lock) {
            try {
                if (retriever != null) {
                    retriever.release();
                }
            } catch (Exception e) {
                ErrorLogger.log("VideoFrameParser", e);
            } finally {
                // Set to null even if releasing throws, so the next request opens a fresh
                // retriever.
                retriever = null;
            }
        }
    }
}
