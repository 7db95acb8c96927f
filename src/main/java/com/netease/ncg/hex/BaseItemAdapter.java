/*
 * Rows are laid out as headers, then content, then footers, all indexed off the three lists this
 * adapter holds. RecyclerView's calls are routed by position: getItemViewType gives headers and
 * footers negative types, and onCreateViewHolder maps those back to the stored views. Every other
 * type goes down the content hook chain to createItemViewHolder and bindItemView. Every change to
 * the lists needs a notify call: the add methods and updateData make one themselves, while setData
 * and direct edits leave it to the caller, often through the on* methods, which shift content
 * indices past the headers.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over contentList, with optional header and footer views around it.
 * Adapter positions count the headers first; toContentIndex turns one into a contentList index.
 * Subclasses give the content rows through one of the hook names below (they call each other in
 * turn, so overriding any one of them is enough).
 */
public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A header's view type is this base plus its index; for example, the header at index 2 gets
     * -9998. Content view types must stay out of this range and the footer range, or
     * onCreateViewHolder takes them for a header or footer.
     */
    private static final int HEADER_TYPE_BASE = -10000;
    /**
     * A footer's view type is this base plus its index; for example, the first footer gets -20000.
     */
    private static final int FOOTER_TYPE_BASE = -20000;

    public final Context context;
    /**
     * Edits made directly to this list are not notified; the caller must make the matching notify
     * call.
     */
    public final ArrayList<T> contentList = new ArrayList<>();
    public final ArrayList<View> headerItems = new ArrayList<>();
    public final ArrayList<View> footerItems = new ArrayList<>();

    public BaseItemAdapter(Context context) {
        this.context = context;
    }

    // ---- data

    /** The content items (also read as items and dataList). */
    public List<T> getDataList() {
        return contentList;
    }

    public List<T> getItems() {
        return contentList;
    }

    public int getContentCount() {
        return contentList.size();
    }

    /** Replaces the content without notifying; the caller notifies. */
    public void setData(List<? extends T> list) {
        // Clearing first means a null list leaves the content empty.
        contentList.clear();
        if (list != null) {
            contentList.addAll(list);
        }
    }

    /** Replaces the content and redraws every row. */
    public void updateData(List<? extends T> list) {
        setData(list);
        notifyDataSetChanged();
    }

    public void addHeader(View view) {
        // A new header shifts every content and footer position by one, so the whole list is
        // redrawn.
        headerItems.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(View view) {
        footerItems.add(view);
        notifyDataSetChanged();
    }

    public int toContentIndex(int position) {
        return position - headerItems.size();
    }

    public int contentIndexOf(int position) {
        return toContentIndex(position);
    }

    public void notifyContentItemChanged(int contentIndex) {
        notifyItemChanged(contentIndex + headerItems.size());
    }

    // ---- list changes given in content indices (ListUpdateCallback style)

    public void onInserted(int position, int count) {
        // Shifts a content index by the header count; with 2 headers, an insert at content index 0
        // is reported at adapter position 2.
        notifyItemRangeInserted(position + headerItems.size(), count);
    }

    public void onRemoved(int position, int count) {
        notifyItemRangeRemoved(position + headerItems.size(), count);
    }

    public void onMoved(int fromPosition, int toPosition) {
        notifyItemMoved(fromPosition + headerItems.size(), toPosition + headerItems.size());
    }

    public void onChanged(int position, int count, Object payload) {
        notifyItemRangeChanged(position + headerItems.size(), count, payload);
    }

    // ---- RecyclerView.Adapter

    @Override
    public int getItemCount() {
        // For example, 1 header, 5 items and 2 footers give 8 rows.
        return headerItems.size() + contentList.size() + footerItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = headerItems.size();
        if (position < headers) {
            return HEADER_TYPE_BASE + position;
        }
        // This is negative while the position is inside the content; with 1 header and 5 items,
        // position 6 gives footerIndex 0.
        int footerIndex = position - headers - contentList.size();
        if (footerIndex >= 0) {
            return FOOTER_TYPE_BASE + footerIndex;
        }
        // Content hooks receive the adapter position, not the content index; subclasses convert it
        // with toContentIndex.
        return getContentItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The range is checked against the current header count, so header types are only
        // recognised while that header still exists.
        if (viewType <= HEADER_TYPE_BASE + headerItems.size() - 1 && viewType >= HEADER_TYPE_BASE) {
            return new FixedViewHolder(wrap(headerItems.get(viewType - HEADER_TYPE_BASE)));
        }
        if (viewType <= FOOTER_TYPE_BASE + footerItems.size() - 1 && viewType >= FOOTER_TYPE_BASE) {
            return new FixedViewHolder(wrap(footerItems.get(viewType - FOOTER_TYPE_BASE)));
        }
        return onCreateContentViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Sends the plain bind to the payload overload with empty payloads, so subclasses only
        // need to handle one bind path.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        int contentIndex = toContentIndex(position);
        // Header and footer holders show fixed views and are never bound.
        if (contentIndex < 0 || contentIndex >= contentList.size()) {
            return;
        }
        // The adapter position is passed on unchanged; bindItemView implementations call
        // toContentIndex themselves.
        onBindContentViewHolder(holder, position, payloads);
    }

    // ---- content hooks (position is the adapter position)

    public int getContentItemViewType(int position) {
        return getContentItemType(position);
    }

    public int getContentItemType(int position) {
        return getContentViewType(position);
    }

    public int getContentViewType(int position) {
        return 0;
    }

    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        return onCreateContentView(parent, viewType);
    }

    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /** By default inflates the content layout into a plain holder. */
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        int layoutId = getContentLayoutId(viewType);
        // 0 means no layout hook was overridden, so there is nothing to inflate.
        if (layoutId == 0) {
            throw new IllegalStateException("no content layout for view type " + viewType);
        }
        // The parent supplies the layout params, but the view is not attached to it, because
        // RecyclerView attaches rows itself.
        return new FixedViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    public int getContentLayoutId(int viewType) {
        return getItemLayoutId(viewType);
    }

    public int getItemLayoutId(int viewType) {
        return getItemLayout(viewType);
    }

    public int getItemLayout(int viewType) {
        return getLayoutId(viewType);
    }

    public int getLayoutId(int viewType) {
        // With this default, createItemViewHolder throws unless a subclass overrides a layout hook
        // or createItemViewHolder itself.
        return 0;
    }

    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindContentView(holder, position, payloads);
    }

    public void onBindContentView(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bindItem(holder, position, payloads);
    }

    public void bindItem(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        bindItemView(holder, position, payloads);
    }

    /**
     * The default binds nothing, so content rows keep whatever their holder already shows.
     */
    public void bindItemView(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
    }

    /** A header or footer view may be shown by one holder at a time, so it leaves any old parent. */
    private static View wrap(View view) {
        // A View can have only one parent, and addView below would throw if the view were still
        // attached elsewhere.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        FrameLayout frame = new FrameLayout(view.getContext());
        // The frame spans the list's full width and wraps its height around the view.
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame.addView(view);
        return frame;
    }

    public static final class FixedViewHolder extends RecyclerView.ViewHolder {
        public FixedViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
