/*
 * Base RecyclerView adapter that keeps its rows in a public items list and binds each row. The
 * count comes straight from items. Both bind overloads end in the three-argument one, which tags
 * the row view with its item. It then casts the adapter to ImageListAdapter and the holder to
 * ImageListAdapter.ImageHolder and loads the item's thumbnail URL into the holder's image view
 * through the shared image loader.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.plugin.export.data.ImageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class KeyItemListAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ArrayList<T> items = new ArrayList<>();

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder == null) {
            Preconditions.throwParameterIsNullException("holder");
            throw null;
        }
        // Passing an empty payload list sends full binds through the same path as partial ones, so
        // all binding logic lives in one method.
        List<Object> list = Collections.emptyList();
        Preconditions.checkExpressionValueIsNotNull(list, "Collections.emptyList()");
        onBindViewHolder(holder, position, list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (payloads == null) {
            Preconditions.throwParameterIsNullException("payloads");
            throw null;
        }
        View view = holder.itemView;
        Preconditions.checkExpressionValueIsNotNull(view, "holder.itemView");
        // The item at this position is stored as the row view's tag. position must be inside
        // items, or get throws IndexOutOfBoundsException.
        view.setTag(items.get(position));

        // 加载缩略图
        KeyItemListAdapter adapter = (ImageListAdapter) this;
        ImageListAdapter.ImageHolder viewHolder = (ImageListAdapter.ImageHolder) holder;
        Marker marker = ImageLoaderProvider.loader;
        Context context = viewHolder.context;
        Preconditions.checkExpressionValueIsNotNull(context, "viewHolder.context");
        ImageView thumbImage = viewHolder.thumbImage;
        Preconditions.checkExpressionValueIsNotNull(thumbImage, "viewHolder.thumbImage");
        // Each element of items must be an ImageInfo, since its thumbUrl is what gets loaded into
        // the holder's thumbnail.
        String thumbUrl = ((ImageInfo) adapter.items.get(position)).thumbUrl;
        ((ImageLoader) marker).loadUrl(context, thumbImage, thumbUrl);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

}
