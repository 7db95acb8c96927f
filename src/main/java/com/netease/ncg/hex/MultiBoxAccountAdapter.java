/*
 * Shows a list mixing section titles and multi-box account rows, with one delegate registered per
 * view type on the base adapter. Each delegate inflates its layout, wraps the views in a binding
 * and view holder, and on bind casts the item's data. Items whose data or holder type do not match
 * are skipped. Account rows are styled by the highlighted flag given at construction. Their button
 * is labeled by whether the account is multi-boxing.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.android.cloudgame.commonui.view.AutoFontButton;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.data.MultiBoxUserInfo;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.List;

public final class MultiBoxAccountAdapter extends DelegateAdapter {
  public final Context context;
  /**
   * Fixed for the adapter's life; it chooses the text colors and the button's selected state for
   * every account row.
   */
  public final boolean highlighted;

  /**
   * Keys under which the title and account delegates are registered in the constructor.
   */
  public static final int TYPE_MULTIBOXTITLE = 2;
  public static final int TYPE_MULTIBOXUSERINFO = 1;

  /**
   * Holder for an account row; it keeps the binding so bind can reach the button and the user name
   * view.
   */
  public final class MultiBoxViewHolder extends SimpleViewHolder {
    public final ButtonTextViewBinding binding;

    public MultiBoxViewHolder(ButtonTextViewBinding binding) {
      super(binding.root);
      this.binding = binding;
    }
  }

  public MultiBoxAccountAdapter(Context context, boolean highlighted) {
    super(context);
    this.context = context;
    this.highlighted = highlighted;
    registerDelegate(
        TYPE_MULTIBOXTITLE,
        new BaseListAdapter() {

          @Override
          public SimpleViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
            View convertView =LayoutInflater.from(MultiBoxAccountAdapter.this.context).inflate(R.layout.gaming_mobile_menu_item_multi_box_title,  viewGroup, false);
            if (convertView == null) {
              throw new NullPointerException("rootView");
            }
            // The title layout's root must itself be a TextView; the same view is passed as both
            // fields of the binding.
            TextView rootView = (TextView) convertView;
            TextPairBinding viewBinding = new TextPairBinding(rootView, rootView);
            Intrinsics.checkExpressionValueIsNotNull(viewBinding, "GamingMobileMenuItemMult…om(ct), viewGroup, false)");
            return new MultiBoxAccountAdapter.TitleViewHolder(viewBinding);
          }

          public void bindViewHolder(SimpleViewHolder holder, int i, DataWrapper dataWrapper, List<Object> payloads) {
            Object obj = dataWrapper.data;
            // Data that is not a String is treated as absent, so the title is left unchanged
            // rather than failing.
            if (!(obj instanceof String)) {
              obj = null;
            }
            String str = (String) obj;
            // The holder check skips a holder that was built by the other delegate.
            if (str != null && (holder instanceof MultiBoxAccountAdapter.TitleViewHolder)) {
              TextView textView = ((MultiBoxAccountAdapter.TitleViewHolder) holder).binding.subtitleView;
              Intrinsics.checkExpressionValueIsNotNull(textView, "viewBinding.multiBoxTitle");
              textView.setText(str);
            }
          }
        });
    registerDelegate(
        TYPE_MULTIBOXUSERINFO,
        new BaseListAdapter() {

          @Override
          public SimpleViewHolder createViewHolder(ViewGroup viewGroup, int viewType) {
            View convertView = LayoutInflater.from(MultiBoxAccountAdapter.this.context).inflate(R.layout.gaming_mobile_menu_item_multi_box, viewGroup, false);
                int btn = R.id.gaming_menu_item_multi_box_btn;
            AutoFontButton btnView = convertView.findViewById(btn);
            if (btnView!=null) {
                int userName = R.id.gaming_menu_item_multi_box_username;
                TextView userNameView = convertView.findViewById(userName);
                if (userNameView!=null) {
                    // Casts the root to LinearLayout, so the account layout's root must be one.
                    ButtonTextViewBinding viewBinding = new ButtonTextViewBinding((LinearLayout)convertView, btnView, userNameView);
        Intrinsics.checkExpressionValueIsNotNull(viewBinding, "GamingMobileMenuItemMult…om(ct), viewGroup, false)");
        return new MultiBoxAccountAdapter.MultiBoxViewHolder(viewBinding);
                }
                else {
                // btn now holds the user name id, so the message below names that view; if the
                // button itself was missing, btn still holds the button's id.
                btn = userName;
            }
          }
            // Reached only when a required child is missing; the exception names the first one
            // found missing, by resource name.
            String resourceName = convertView.getResources().getResourceName(btn);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
          }

          public void bindViewHolder(SimpleViewHolder holder, int i, DataWrapper dataWrapper, List<Object> payloads) {
            Object data = dataWrapper.data;
            if (!(data instanceof MultiBoxUserInfo)) {
              data = null;
            }
            MultiBoxUserInfo multiBoxUserInfo = (MultiBoxUserInfo) data;
            if (multiBoxUserInfo != null && (holder instanceof MultiBoxAccountAdapter.MultiBoxViewHolder)) {
              MultiBoxAccountAdapter.MultiBoxViewHolder viewHolder = (MultiBoxAccountAdapter.MultiBoxViewHolder) holder;
              Button button = viewHolder.binding.button;
              Intrinsics.checkExpressionValueIsNotNull(button, "mViewBinding.gamingMenuItemMultiBoxBtn");
              // The selected state is the inverse of highlighted, so highlighted rows show an
              // unselected button.
              button.setSelected(!MultiBoxAccountAdapter.this.highlighted);
              // Highlighted rows give the name and the button different text colors; other rows
              // use one shared color for both.
              if (MultiBoxAccountAdapter.this.highlighted) {
                viewHolder.binding.textView.setTextColor(0xFF8E8E93);
                viewHolder.binding.button.setTextColor(0xFF42C1FC);
              } else {
                viewHolder.binding.textView.setTextColor(0xFFD1D1D6);
                viewHolder.binding.button.setTextColor(0xFFD1D1D6);
              }

              TextView textView = viewHolder.binding.textView;
              Intrinsics.checkExpressionValueIsNotNull(textView, "mViewBinding.gamingMenuItemMultiBoxUsername");
              textView.setText(multiBoxUserInfo.getMPayUserName());

              Button button2 = viewHolder.binding.button;
              Intrinsics.checkExpressionValueIsNotNull(button2, "mViewBinding.gamingMenuItemMultiBoxBtn");
              // The label uses the multi-boxing string when getMultiBoxing is true, and the
              // playing string otherwise.
              button2.setText(
                  (multiBoxUserInfo.getMultiBoxing() ?
                              ExtFunctionsKt.getAppString(R.string.general_view_menu_multi_boxing)
                              : ExtFunctionsKt.getAppString(R.string.general_view_menu_playing)));
            }
          }
        });
  }

  /**
   * Holder for a title row; its item view is the binding's titleView, and titles made above build
   * the binding from one TextView passed twice.
   */
  public final class TitleViewHolder extends SimpleViewHolder {
    public final TextPairBinding binding;

    public TitleViewHolder(TextPairBinding binding) {
      super(binding.titleView);
      this.binding = binding;
    }
  }

}
