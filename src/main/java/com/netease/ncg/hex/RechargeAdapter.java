/*
 * Recycler adapter that renders recharge products from contentList as cards. onCreateContentView
 * inflates the item layout, checks that every required child exists, and wraps them in a binding
 * held by the view holder, along with a fast-click listener. onBindContentView fills one card from
 * the RechargeInfo at the content index: selection state, current and struck-through original
 * price, name without the VIP string, background, optional picture and a day or hour duration.
 * selectedIndex is compared with content indices, not adapter positions.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.commonui.view.AutoFontTextView;
import com.netease.android.cloudgame.commonui.view.RoundCornerImageView;
import com.netease.android.cloudgame.plugin.export.data.RechargeInfo;
import com.netease.android.cloudgame.plugin.pay.R;
import com.netease.android.cloudgame.plugin.pay.adapter.RechargeClickListener;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.text.DecimalFormat;
import java.util.List;
import kotlin.Unit;

public final class RechargeAdapter extends BaseItemAdapter<RechargeInfo> {

    /**
     * 当前选中项的下标
     */
    public int selectedIndex = -1;

    public SafeCastFunction<? super RechargeInfo, Unit> itemClickListener;

    public RechargeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindContentView(RecyclerView.ViewHolder holder, int position, List payloads) {
        RechargeViewHolder viewHolder = (RechargeViewHolder) holder;
        int contentIndex = contentIndexOf(position);
        Object obj = this.contentList.get(contentIndex);
        Intrinsics.checkExpressionValueIsNotNull(obj, "contentList[contentIndex]");
        RechargeInfo data = (RechargeInfo) obj;
        // The default of -1 matches no row, so no card starts selected.
        boolean isSelected = this.selectedIndex == contentIndex;
        PayMobileGameRechargeItemBinding binding = viewHolder.binding;

        ViewGroup contentContainer = binding.contentContainer;
        Intrinsics.checkExpressionValueIsNotNull(contentContainer, "contentContainer");
        contentContainer.setSelected(isSelected);

        // prompt_tv is looked up by ID from the root on each bind and skipped when absent.
        TextView promptTv = (TextView) binding.root.findViewById(R.id.prompt_tv);
        if (promptTv != null) {
            ExtFunctionsKt.setTextOrGone(promptTv, data.microGoodsPreferentialPrompt);
        }

        TextView priceTv = binding.priceTv;
        Intrinsics.checkExpressionValueIsNotNull(priceTv, "priceTv");
        priceTv.setText(ExtFunctionsKt.getAppFormattedString(R.string.pay_symbol_param, data.getPriceStr()));

        TextView oriPriceTv = binding.oriPriceTv;
        Intrinsics.checkExpressionValueIsNotNull(oriPriceTv, "oriPriceTv");
        oriPriceTv.setText(ExtFunctionsKt.getAppFormattedString(R.string.pay_symbol_param, data.getOriginPriceStr()));
        // The same original price view gets a custom paint flag value that replaces its previous
        // flags.
        TextView strikeTv = binding.oriPriceTv;
        Intrinsics.checkExpressionValueIsNotNull(strikeTv, "oriPriceTv");
        TextPaint paint = strikeTv.getPaint();
        Intrinsics.checkExpressionValueIsNotNull(paint, "oriPriceTv.paint");
        paint.setFlags(17);

        TextView nameTv = binding.nameTv;
        Intrinsics.checkExpressionValueIsNotNull(nameTv, "nameTv");
        String name = data.name;
        String displayName;
        if (name != null) {
            // Removes every occurrence of the common VIP string with case-sensitive matching,
            // because ignoreCase is false. A null name sets null text.
            displayName = StringsKt.replace(name, ExtFunctionsKt.getAppString(R.string.common_vip), "", false);
        } else {
            displayName = null;
        }
        nameTv.setText(displayName);

        int bgRes;
        // The selected and unselected backgrounds are used only when FontUtils.hasZeroFlag(1, 2,
        // 3) is true. Otherwise every card gets the default background whatever its selection.
        if (FontUtils.hasZeroFlag(1, 2, 3)) {
            bgRes = isSelected ? R.drawable.pay_product_selected_bg : R.drawable.pay_product_unselected_bg;
        } else {
            bgRes = R.drawable.common_recharge_item_default;
        }

        View imageContainer = binding.root.findViewById(R.id.image_container);
        if (imageContainer != null) {
            imageContainer.setBackgroundResource(bgRes);
        }

        Group noPicGroup = binding.noPicGroup;
        Intrinsics.checkExpressionValueIsNotNull(noPicGroup, "noPicGroup");
        // noPicGroup is made visible on every bind, including when a picture URL is present.
        noPicGroup.setVisibility(0);

        // The original price view is only made visible here, when needOriginalPrice is true.
        if (data.needOriginalPrice) {
            TextView visibleOriPriceTv = binding.oriPriceTv;
            Intrinsics.checkExpressionValueIsNotNull(visibleOriPriceTv, "oriPriceTv");
            visibleOriPriceTv.setVisibility(0);
        }

        String picUrl = data.microGoodsImgUrl;
        // A null or empty image URL only changes the name colour. Otherwise the picture loads
        // through the Glide loader with a listener that holds the binding.
        if (picUrl == null || picUrl.length() == 0) {
            binding.nameTv.setTextColor(Color.parseColor("#874523"));
        } else {
            ImageLoader loader = ImageLoaderHolder.loader;
            RoundCornerImageView picIv = binding.picIv;
            Intrinsics.checkExpressionValueIsNotNull(picIv, "picIv");
            GlideOptions options = new GlideOptions(data.microGoodsImgUrl);
            options.listener = new RequestListener2(binding);
            Intrinsics.checkExpressionValueIsNotNull(options, "GlideOptions(item.microG\u2026     }\n                })");
            ((GlideImageLoader) loader).load(this.context, picIv, options);
        }

        TextView timeTv = (TextView) binding.root.findViewById(R.id.time_tv);
        if (timeTv != null) {
            double count = data.microGoodsContent;
            String time;
            // Type 1 uses the day string with the count truncated to an int, so 2.9 shows 2. Other
            // types use the hour string with at most one decimal, so 1.26 shows 1.3 and 2.0 shows
            // 2.
            if (data.microGoodsType == 1) {
                time = ExtFunctionsKt.getAppFormattedString(R.string.time_count_day, Integer.valueOf((int) count));
            } else {
                time = ExtFunctionsKt.getAppFormattedString(R.string.time_count_hour, new DecimalFormat("#.#").format(count));
            }
            timeTv.setText(time);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.pay_mobile_game_recharge_item, viewGroup, false);
        // The cast assumes the layout root is a ConstraintLayout; it serves as both
        // contentContainer and root in the binding.
        ConstraintLayout contentContainer = (ConstraintLayout) view;
        // viewId is updated before each lookup, so the thrown message names the exact missing ID.
        int viewId = R.id.mask_view;
        View maskView = view.findViewById(viewId);
        if (maskView != null) {
            viewId = R.id.name_bottom_gl;
            Guideline nameBottomGl = (Guideline) view.findViewById(viewId);
            if (nameBottomGl != null) {
                viewId = R.id.name_tv;
                TextView nameTv = (TextView) view.findViewById(viewId);
                if (nameTv != null) {
                    viewId = R.id.no_pic_group;
                    Group noPicGroup = (Group) view.findViewById(viewId);
                    if (noPicGroup != null) {
                        viewId = R.id.ori_price_tv;
                        AutoFontTextView oriPriceTv = (AutoFontTextView) view.findViewById(viewId);
                        if (oriPriceTv != null) {
                            viewId = R.id.pic_iv;
                            RoundCornerImageView picIv = (RoundCornerImageView) view.findViewById(viewId);
                            if (picIv != null) {
                                viewId = R.id.price_layout;
                                LinearLayout priceLayout = (LinearLayout) view.findViewById(viewId);
                                if (priceLayout != null) {
                                    viewId = R.id.price_tv;
                                    AutoFontTextView priceTv = (AutoFontTextView) view.findViewById(viewId);
                                    if (priceTv != null) {
                                        viewId = R.id.prompt_tv;
                                        TextView promptTv = (TextView) view.findViewById(viewId);
                                        if (promptTv != null) {
                                            viewId = R.id.time_tv;
                                            AutoFontTextView timeTv = (AutoFontTextView) view.findViewById(viewId);
                                            if (timeTv != null) {
                                                ConstraintLayout root = (ConstraintLayout) view;
                                                PayMobileGameRechargeItemBinding b = new PayMobileGameRechargeItemBinding(root,
                                                        contentContainer, maskView, nameBottomGl, nameTv, noPicGroup,
                                                        oriPriceTv, picIv, priceLayout, priceTv, promptTv, timeTv);
                                                Intrinsics.checkExpressionValueIsNotNull(b, "PayMobileGameRechargeIte\u2026ntext), viewGroup, false)");
                                                RechargeViewHolder it = new RechargeViewHolder(b);
                                                View itemView = it.itemView;
                                                Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
                                                // Clicks go through setOnClickFastAction to a
                                                // RechargeClickListener that holds this holder and
                                                // this adapter.
                                                ExtFunctionsKt.setOnClickFastAction(itemView,
                                                        new RechargeClickListener(it,
                                                        this));
                                                return it;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(viewId));
        throw new NullPointerException(message);
    }


    @Override
    public int getContentViewType(int i) {
        // Every content row uses view type 0, so a single holder type serves the whole list.
        return 0;
    }


    /**
     * Holds the binding so that binding can reach child views without repeating most lookups.
     */
    public static final class RechargeViewHolder extends RecyclerView.ViewHolder {

        public final PayMobileGameRechargeItemBinding binding;
        public RechargeViewHolder(PayMobileGameRechargeItemBinding panelBinding) {
            super(panelBinding.root);
            this.binding = panelBinding;
        }
    }

}
