package util;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows a theme's image, which names one of the app's drawables.
 */
public final class ThemeImageLoader {
    private ThemeImageLoader() {
    }

    /**
     * Puts the image into view, cropped to fill it when crop is set, and labels the view with key.
     */
    public static void loadImage(Context context, String image, ImageView view, boolean crop, String key) {
        view.setImageResource(context.getResources().getIdentifier(image, "drawable", context.getPackageName()));
        if (crop) {
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        view.setContentDescription(key);
    }
}
