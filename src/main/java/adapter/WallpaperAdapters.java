/*
 * Holds the wallpaper grid adapters. ColorAdapter ties each cell to a thumbnail drawable and a
 * WallpaperItem by the same index, asks its listener which style is current so it can mark that
 * cell, and reports taps back to the same listener, so setListener must be called before the first
 * bind.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import listener.ColorClickListener;
import model.WallpaperItem;

/**
 * The wallpaper grids' adapters.
 */
public final class WallpaperAdapters {
    /**
     * Never instantiated; the class only holds the adapters.
     */
    private WallpaperAdapters() {
    }

    /**
     * Colour wallpapers: thumbs[i] shows wallpapers[i]. A tap hands the wallpaper to the listener,
     * and the one named as the listener's selected style is marked.
     */
    public abstract static class ColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Context context;
        /**
         * The item count comes from this array, so wallpapers must be at least as long.
         */
        private final int[] thumbs;
        private final WallpaperItem[] wallpapers;
        private ColorClickListener listener;

        public ColorAdapter(Context context, int[] thumbs, WallpaperItem[] wallpapers) {
            this.context = context;
            this.thumbs = thumbs;
            this.wallpapers = wallpapers;
        }

        /**
         * The layout of an item, an ImageView.
         */
        public abstract int getItemLayout();

        public void setListener(ColorClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            return thumbs.length;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty subclass; onBindViewHolder casts the
            // inflated root to ImageView.
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(getItemLayout(), parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            WallpaperItem wallpaper = wallpapers[position];
            view.setImageResource(thumbs[position]);
            // Every bind sets the mark again: only the cell whose wallpaper name equals the
            // selected style is selected, so a recycled cell never keeps an old mark.
            view.setSelected(wallpaper.name.equals(listener.getSelectedStyle()));
            view.setOnClickListener(v -> listener.onColorClick(v, wallpaper));
        }
    }
}
