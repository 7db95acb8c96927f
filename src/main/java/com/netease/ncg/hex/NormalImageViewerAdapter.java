/*
 * RecyclerView adapter for a full-screen image viewer whose pages are ImageInfo items. Each page
 * is an ImageItemView sized to match the RecyclerView. Binding only attaches the item to the view,
 * both as its plain tag and under image_viewer_img_info. The callbacks field holds optional
 * selection hooks.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.plugin.export.data.ImageInfo;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.plugin.image.R;

import java.util.Collections;
import java.util.List;

public final class NormalImageViewerAdapter extends KeyItemListAdapter<ImageViewerHolder, ImageInfo> {
    public final String tag;
    public ImageViewerCallbacks callbacks;

    public NormalImageViewerAdapter(List list, int i) {
        super();
        List emptyList = (i & 1) != 0 ? Collections.emptyList() : null;
        if (emptyList == null) {
            Preconditions.throwParameterIsNullException("list");
            throw null;
        }
        this.tag = "NormalImageViewerAdapter";
        this.items.clear();
        this.items.addAll(emptyList);
    }

    /**
     * Passes 1, so the adapter starts with an empty items list.
     */
    public NormalImageViewerAdapter() {
        this(null, 1);
    }

    /**
     * Each page is a full-screen ImageItemView; the image it shows travels in its
     * image_viewer_img_info tag and is loaded when the page is attached.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageItemView view = new ImageItemView(parent.getContext(), null, 0, 4);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new ImageViewerHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Both tags hold the same ImageInfo; payloads are ignored, so any update rebinds the whole
        // item.
        holder.itemView.setTag(items.get(position));
        holder.itemView.setTag(R.id.image_viewer_img_info, items.get(position));
    }

    /**
     * canSelect reports whether the page at a position may be selected; setSelected marks that
     * page.
     */
    public interface ImageViewerCallbacks {
        boolean canSelect(int position);

        void setSelected(int position);
    }
}
