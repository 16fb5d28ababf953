package data;

import com.prisario.gallery.entity.ImageEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The images hidden in the vault.
 */
public class MediaRepository {
    private static final MediaRepository INSTANCE = new MediaRepository();

    public static MediaRepository getInstance() {
        return INSTANCE;
    }

    public List<ImageEntity> getItems() {
        return new ArrayList<>();
    }
}
