/*
 * RecyclerView adapter that shows pay channels with a single content view type and tracks one
 * selected entry by content index. onCreateContentView inflates the item layout, binds its views
 * by hand and attaches a click listener that receives both the holder and this adapter.
 * onBindContentView maps the adapter position to a content index, sets the title, and picks the
 * icon and root selected state by comparing that index with selectedIndex. When a FontUtils flag
 * check passes, it also loads the selected or unselected thumbnail background.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.commonui.view.RoundCornerImageView;
import com.netease.android.cloudgame.plugin.pay.R;
import com.netease.android.cloudgame.plugin.pay.adapter.PayTypeClickListener;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.List;

public final class PayTypeAdapter extends BaseItemAdapter<PayChannel> {


    public PayTypeAdapter(Context cxt) {
        super(cxt);
    }

    /**
     * Holds a content-list index, not an adapter position. -1 never equals a content index, so
     * nothing shows as selected until it is set.
     */
    public int selectedIndex = -1;

    @Override
    public int getContentItemType(int position) {
        // Every pay channel row uses the same layout, so a single view type is returned.
        return 0;
    }

    @Override
    public void onBindContentView(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        PayTypeHolder holder = (PayTypeHolder) viewHolder;
        // The selection compare below uses this content index, so selectedIndex must be stored in
        // the same index space.
        int contentIndex = toContentIndex(position);
        Object item = contentList.get(contentIndex);
        Preconditions.checkExpressionValueIsNotNull(item, "contentList[contentIndex]");
        PayChannel payChannel = (PayChannel) item;
        boolean isSelected = selectedIndex == contentIndex;
        ImageItemBinding binding = holder.binding;
        TextView title = binding.title;
        Preconditions.checkExpressionValueIsNotNull(title, "typeName");
        title.setText(payChannel.name);
        ImageView imageView = binding.badge;
        // When this check passes and selectedIconRes is null, the badge keeps whatever image it
        // had. When the check fails, the plain iconRes is set directly and selection does not
        // change the icon.
        if (FontUtils.hasZeroFlag(1, 2, 3)) {
            Number selectedIconRes = payChannel.selectedIconRes;
            if (selectedIconRes != null) {
                int selectedRes = selectedIconRes.intValue();
                Marker marker = ImageLoaderProvider.loader;
                Context context = imageView.getContext();
                Preconditions.checkExpressionValueIsNotNull(context, "context");
                // Worked case: with selectedIndex 2, the row at content index 2 loads selectedRes
                // and every other row loads iconRes.
                int iconRes = !isSelected ? payChannel.iconRes : selectedRes;
                ((ImageLoader) marker).loadResource(context, imageView, iconRes);
            }
        } else {
            imageView.setImageResource(payChannel.iconRes);
        }
        ViewGroup group = binding.rootView;
        Preconditions.checkExpressionValueIsNotNull(group, "root");
        // The root's selected state is what lets selector backgrounds in the layout react to the
        // current choice.
        group.setSelected(isSelected);
        // The same flag check also controls whether the thumbnail background switches between the
        // selected and unselected drawables.
        if (FontUtils.hasZeroFlag(1, 2, 3)) {
            Marker marker2 = ImageLoaderProvider.loader;
            Context cxt = this.context;
            RoundCornerImageView picIv = binding.thumbnail;
            Preconditions.checkExpressionValueIsNotNull(picIv, "picIv");
            ((ImageLoader) marker2).loadResource(cxt, picIv, isSelected ? R.drawable.pay_product_selected_bg : R.drawable.pay_product_unselected_bg);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup parent, int viewType) {

        // Views are looked up one by one, and i always holds the last ID tried. If type_icon is
        // missing, for example, the exception below names type_icon.
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View inflate = inflater.inflate(R.layout.pay_type_item, parent, false);
        int i = R.id.mask_view;
        View maskView = inflate.findViewById(i);
        if (maskView != null) {
            i = R.id.pic_iv;
            RoundCornerImageView roundCornerImageView = (RoundCornerImageView) inflate.findViewById(i);
            if (roundCornerImageView != null) {
                i = R.id.type_icon;
                ImageView imageView = (ImageView) inflate.findViewById(i);
                if (imageView != null) {
                    i = R.id.type_name;
                    TextView textView = (TextView) inflate.findViewById(i);
                    if (textView != null) {
                        // The inflated root must be a ConstraintLayout; another root type would
                        // throw ClassCastException here.
                        ConstraintLayout constraintLayout = (ConstraintLayout) inflate;
                        ImageItemBinding binding = new ImageItemBinding(constraintLayout, maskView, roundCornerImageView, imageView, textView);
                        Preconditions.checkExpressionValueIsNotNull(binding, "PayTypeItemBinding.infla\u2026ntext), viewGroup, false)");
                        PayTypeHolder holder = new PayTypeHolder(binding);
                        View view = holder.itemView;
                        Preconditions.checkExpressionValueIsNotNull(view, "itemView");
                        // The click listener gets both the holder and this adapter.
                        ExtFunctionsKt.setOnClickFastAction(view,
                                new PayTypeClickListener(holder, this));
                        return holder;
                    }
                }
            }
        }
        // Reached only when one of the four required child views is not in the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Keeps the binding so binding reads the child views straight from it, with no repeated
     * lookups.
     */
    public static final class PayTypeHolder extends RecyclerView.ViewHolder {

        public final ImageItemBinding binding;

        public PayTypeHolder(ImageItemBinding binding) {
            super(binding.rootView);
            this.binding = binding;
        }

    }
}
