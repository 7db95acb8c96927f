/*
 * Shows the photo list in 64 dp cells that are built in code. Each cell has a thumbnail, a dimmed
 * state overlay and a delete icon. The upload code finds a row with indexOfUploading and then
 * changes it through updateItem, which writes the item and rebinds that row. The listeners a tap
 * goes to depend on the item's type at the moment of the tap, not when the row was bound.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.List;

/**
 * Thumbnails of the photos picked for a feedback. A tap on an uploaded photo goes to
 * previewListener, on a failed one to retryListener; the corner icon of an uploaded or failed photo
 * goes to deleteListener. Each gets the tapped view and the item position.
 */
public final class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {
    /**
     * The caller's own list, kept as given, not copied; changes made to it outside updateItem only
     * show after the caller notifies the adapter.
     */
    public final List<PhotoItem> items;
    public ViewCallback deleteListener;
    public ViewCallback retryListener;
    public ViewCallback previewListener;

    public PhotoAdapter(List<PhotoItem> items) {
        this.items = items;
    }

    public List<PhotoItem> getItems() {
        return items;
    }

    /**
     * Sets the progress and state of the item at position and redraws it. A position outside the
     * list is ignored.
     */
    public final void updateItem(int position, int progress, int type) {
        // For example, position 3 in a list of 3 returns here, and nothing is written or redrawn.
        if (position < 0 || position >= items.size()) {
            return;
        }
        PhotoItem item = items.get(position);
        item.progress = progress;
        item.type = type;
        // Rebinds only this row, so onBindViewHolder draws the new progress text or state.
        notifyItemChanged(position);
    }

    /** Position of the first photo of path still waiting or uploading, or -1. */
    public final int indexOfUploading(String path) {
        for (int i = 0; i < items.size(); i++) {
            // type < 2 means waiting or uploading. For items [a type 2, a type 1],
            // indexOfUploading("a") returns 1: finished or failed entries of the same path are
            // skipped.
            if (items.get(i).path.equals(path) && items.get(i).type < 2) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int size = GamingUtils.dpToPxSystemInt(64);
        FrameLayout root = new FrameLayout(context);
        RecyclerView.LayoutParams rootParams = new RecyclerView.LayoutParams(size, size);
        rootParams.rightMargin = GamingUtils.dpToPxSystemInt(8);
        root.setLayoutParams(rootParams);

        ImageView thumb = new ImageView(context);
        thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(thumb, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView state = new TextView(context);
        state.setGravity(Gravity.CENTER);
        state.setTextColor(Color.WHITE);
        // ARGB with alpha 0x80: half-transparent black that dims the thumbnail behind the text.
        state.setBackgroundColor(0x80000000);
        root.addView(state, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        int iconSize = GamingUtils.dpToPxSystemInt(16);
        ImageView delete = new ImageView(context);
        delete.setImageResource(R.drawable.gaming_icon_delete_white_bg);
        // Added last, so it is drawn above the thumbnail and the overlay in the top-end corner.
        root.addView(delete, new FrameLayout.LayoutParams(iconSize, iconSize, Gravity.TOP | Gravity.END));

        PhotoViewHolder holder = new PhotoViewHolder(root, thumb, state, delete);
        thumb.setOnClickListener(v -> {
            // Read at tap time because rows can move. It is -1 while the holder is being removed,
            // and the upper bound check covers a list that has shrunk since.
            int position = holder.getAdapterPosition();
            if (position < 0 || position >= items.size()) {
                return;
            }
            int type = items.get(position).type;
            // Waiting or uploading photos (type 0 or 1) ignore taps.
            if (type == 2 && previewListener != null) {
                previewListener.onViewClick(v, position);
            } else if (type == 3 && retryListener != null) {
                retryListener.onViewClick(v, position);
            }
        });
        // When visible, the overlay covers the thumbnail, so its tap is passed on to the same
        // routing.
        state.setOnClickListener(v -> thumb.performClick());
        delete.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (deleteListener != null && position >= 0) {
                deleteListener.onViewClick(v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoViewHolder holder, int position) {
        PhotoItem item = items.get(position);
        // Loaded on every bind, so a reused holder never keeps the previous photo.
        ImageLoader.instance.load(holder.thumb.getContext(), holder.thumb, item.path);
        // Every branch sets both the overlay and the icon, because holders are reused. Type 2 and
        // any unknown value take the default branch.
        switch (item.type) {
            case 0:
            case 1:
                holder.state.setVisibility(View.VISIBLE);
                // Progress 42 shows as "42%".
                holder.state.setText(item.progress + "%");
                holder.delete.setVisibility(View.GONE);
                break;
            case 3:
                holder.state.setVisibility(View.VISIBLE);
                holder.state.setText(ExtFunctionsKt.getAppString(R.string.common_upload_image_error));
                holder.delete.setVisibility(View.VISIBLE);
                break;
            default:
                holder.state.setVisibility(View.GONE);
                holder.delete.setVisibility(View.VISIBLE);
                break;
        }
    }

    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView thumb;
        public final TextView state;
        public final ImageView delete;

        public PhotoViewHolder(View itemView, ImageView thumb, TextView state, ImageView delete) {
            super(itemView);
            this.thumb = thumb;
            this.state = state;
            this.delete = delete;
        }
    }
}
