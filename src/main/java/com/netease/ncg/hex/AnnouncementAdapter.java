package com.netease.ncg.hex;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.plugin.export.data.MicroAnnouncements;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Title rows of the announcement dialog. The row of selectedItem is highlighted; a tap goes to
 * onItemClickListener, and select (an item chosen in code) goes to selectListener.
 */
public final class AnnouncementAdapter extends BaseItemAdapter<MicroAnnouncements.Item> {
    public final int orientation;
    /** Ids of the announcements received so far. */
    public Set<String> readKeys = new LinkedHashSet<>();
    public MicroAnnouncements.Announcement selectedItem;
    public OnItemClickListener onItemClickListener;
    public SelectListener selectListener;

    public interface OnItemClickListener {
        void onItemClick(View v, MicroAnnouncements.Announcement item);
    }

    public interface SelectListener {
        void onSelect(MicroAnnouncements.Announcement item, boolean scrollToItem);
    }

    public AnnouncementAdapter(Context context, int orientation) {
        super(context);
        this.orientation = orientation;
    }

    /**
     * Shows item as if chosen by the user; scrollToItem also scrolls the list to its row.
     */
    public void select(MicroAnnouncements.Announcement item, boolean scrollToItem) {
        if (selectListener != null) {
            selectListener.onSelect(item, scrollToItem);
        }
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        int padding = ExtFunctionsKt.dpToPx(12);
        textView.setPadding(padding, padding, padding, padding);
        textView.setMaxLines(2);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // In portrait the list runs horizontally, so a row wraps its width there.
        int width = orientation == Configuration.ORIENTATION_PORTRAIT
                ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT;
        textView.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FixedViewHolder(textView);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        final MicroAnnouncements.Item item = contentList.get(toContentIndex(position));
        TextView textView = (TextView) holder.itemView;
        textView.setText(item.title != null ? item.title : "");
        boolean selected = selectedItem != null && ExtFunctionsKt.equalsNotEmpty(item.id, selectedItem.id);
        textView.setSelected(selected);
        textView.setTextColor(ExtFunctionsKt.getAppColor(selected ? R.color.link_color : R.color.common_text_primary));
        textView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, item);
            }
        });
    }
}
