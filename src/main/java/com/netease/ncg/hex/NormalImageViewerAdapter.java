package com.netease.ncg.hex;

import com.netease.android.cloudgame.plugin.export.data.ImageInfo;

import java.util.Collections;
import java.util.List;

public final class NormalImageViewerAdapter extends BaseListAdapter<ImageInfo, ImageViewerHolder> {
    public final String tag;
    public ImageViewerCallbacks callbacks;

    public NormalImageViewerAdapter(List list, int i) {
        super();
        // Bit 1 of i selects an empty starting list; without that bit the constructor throws.
        List emptyList = (i & 1) != 0 ? Collections.emptyList() : null;
        if (emptyList == null) {
            Preconditions.throwParameterIsNullException("list");
            throw null;
        }
        this.tag = "NormalImageViewerAdapter";
        this.items.clear();
        this.items.addAll(emptyList);
    }

    public NormalImageViewerAdapter() {
        this(null, 1);
    }

    /**
     * Lets the owner decide per position whether an image can be selected, and record the
     * selection.
     */
    public interface ImageViewerCallbacks {
        boolean canSelect(int position);

        void setSelected(int position);
    }
}
