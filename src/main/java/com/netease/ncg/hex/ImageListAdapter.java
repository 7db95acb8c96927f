/*
 * Shows a list of ImageInfo as fixed-size square cells kept in the inherited items list.
 * onCreateViewHolder builds each cell in code and wires its click. onBindViewHolder adds a
 * local-file load for images without a thumbnail url. setImages swaps the whole list and redraws.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.plugin.export.data.ImageInfo;

import java.util.List;

/**
 * Square thumbnails of the gallery grid. A tap hands the item and its position to onItemClick.
 */
public final class ImageListAdapter extends KeyItemListAdapter<ImageListAdapter.ImageHolder, ImageInfo> {
    public final int cellSize;
    public ViewCallback onItemClick;

    public ImageListAdapter(int cellSize) {
        this.cellSize = cellSize;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView thumb = new ImageView(parent.getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Width and height are both cellSize, giving a square; the 1dp margin on every side
        // separates the cells.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(cellSize, cellSize);
        int margin = GamingUtils.dpToPxSystemInt(1);
        params.setMargins(margin, margin, margin, margin);
        thumb.setLayoutParams(params);
        ImageHolder holder = new ImageHolder(thumb);
        thumb.setOnClickListener(v -> {
            // The position is read at click time and checked, since a holder being removed reports
            // -1 and the list may have shrunk since binding.
            int position = holder.getAdapterPosition();
            if (onItemClick != null && position >= 0 && position < items.size()) {
                onItemClick.onViewClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
        // Device images have no thumbnail url, so their local file is shown instead.
        ImageInfo info = items.get(position);
        if (TextUtils.isEmpty(info.thumbUrl)) {
            ImageHolder imageHolder = (ImageHolder) holder;
            // thumbPath wins when set, so an item with both thumbPath and path loads thumbPath;
            // with thumbPath empty, the full path is loaded.
            String local = TextUtils.isEmpty(info.thumbPath) ? info.path : info.thumbPath;
            ImageLoader.instance.load(imageHolder.context, imageHolder.thumbImage, local);
        }
    }

    /** Replaces the shown images. */
    public void setImages(List<ImageInfo> images) {
        items.clear();
        // A null list leaves the adapter empty rather than failing.
        if (images != null) {
            items.addAll(images);
        }
        notifyDataSetChanged();
    }

    public static final class ImageHolder extends RecyclerView.ViewHolder {
        public final Context context;
        public final ImageView thumbImage;

        public ImageHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.context = itemView.getContext();
            this.thumbImage = itemView;
        }
    }
}
