package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.prisario.gallery.entity.ImageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

import app.resources2.ResourceIds;
import app.videoframe.VideoFrameParser;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    @Test
    public void videoFrameParserGivesFramesReusesAndLogsFailures() {
        Bitmap first = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("/v/a.mp4"), 2001, first);
        ShadowMediaMetadataRetriever.addFrame(DataSource.toDataSource("/v/b.mp4"), 1, second);
        ShadowMediaMetadataRetriever.addException(DataSource.toDataSource("/v/bad.mp4"), new IllegalArgumentException("unreadable"));
        VideoFrameParser parser = new VideoFrameParser();

        // 2 s in milliseconds becomes 2001 microseconds' key: time * 1000 + 1
        assertEquals(2, parser.getFrame(new ImageEntity("/v/a.mp4"), 2).getWidth());
        assertEquals(2, parser.getFrame(new ImageEntity("/v/a.mp4"), 2).getWidth());
        assertEquals(3, parser.getFrame(new ImageEntity("/v/b.mp4"), 0).getWidth());
        parser.release();
        assertEquals(3, parser.getFrame(new ImageEntity("/v/b.mp4"), 0).getWidth());

        ShadowLog.clear();
        assertNull(parser.getFrame(new ImageEntity("/v/bad.mp4"), 0));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("VideoFrameParser")) {
            logged |= item.type == Log.ERROR && item.throwable != null;
        }
        assertTrue(logged);
        parser.release();
    }

    @Test
    public void resourceIdsAreDistinctAndInTheirValueOrder() throws Exception {
        Set<Integer> values = new HashSet<>();
        int max = 0;
        for (Field field : ResourceIds.class.getDeclaredFields()) {
            int value = field.getInt(null);
            values.add(value);
            max = Math.max(max, value);
        }
        assertEquals(374, values.size());
        assertEquals(ResourceIds.lowerJ6, max);
        assertTrue(ResourceIds.lowerZ < ResourceIds.upperA);
        assertTrue(ResourceIds.upperZ < ResourceIds.lowerA0);
        assertTrue(ResourceIds.lowerZ0 < ResourceIds.upperA0);
        assertTrue(ResourceIds.upperZ5 < ResourceIds.lowerA6);
    }
}
