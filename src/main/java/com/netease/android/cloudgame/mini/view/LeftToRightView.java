/*
 * Compound row that inflates a layout holding a left icon, a center text and a right icon, and
 * fills them from the LeftToRightView XML attributes when built from a layout file. After
 * construction the text can be replaced and the right icon shown or hidden. The icon images stay
 * as the attributes or their defaults set them.
 */
package com.netease.android.cloudgame.mini.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.netease.android.cloudgame.mini.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.NullCheck;

public final class LeftToRightView extends ConstraintLayout {

  public ImageView leftIcon;
  public TextView centerText;
  public ImageView rightIcon;
  @Nullable
  public final AttributeSet attrs;

  public LeftToRightView(@NonNull Context context,
                         @Nullable AttributeSet attrs) {
    super(context, attrs, 0);
    if (context == null) {
      NullCheck.throwParameterNull("context");
      throw null;
    }
    this.attrs = attrs;
    // With this view as the root, the layout is attached to it and this view is returned, so the
    // lookups below search its new children; each cast fails if the layout holds a different view
    // type under that id.
    final View rootView = View.inflate(getContext(), R.layout.view_left_to_right, this);
    View findLeftIcon = rootView.findViewById(R.id.left_icon);
    NullCheck.checkNotNullValue(findLeftIcon, "rootView.findViewById(R.id.left_icon)");
    this.leftIcon = (ImageView) findLeftIcon;
    View findCenterText = rootView.findViewById(R.id.center_text);
    NullCheck.checkNotNullValue(findCenterText, "rootView.findViewById(R.id.center_text)");
    this.centerText = (TextView) findCenterText;
    View findRightIcon = rootView.findViewById(R.id.right_icon);
    NullCheck.checkNotNullValue(findRightIcon, "rootView.findViewById(R.id.right_icon)");
    this.rightIcon = (ImageView) findRightIcon;

    final Context viewContext = getContext();
    NullCheck.checkNotNullValue(viewContext, "context");
    final Resources.Theme theme = viewContext.getTheme();
    // A null attrs set is accepted and yields the defaults used below.
    final TypedArray array = theme.obtainStyledAttributes(this.attrs, R.styleable.LeftToRightView, 0, 0);
    try {
      // Missing icon attributes fall back to the user-time and user-enter drawables; a missing
      // centerText gives null, which shows as empty text.
      final int leftIconRes = array.getResourceId(R.styleable.LeftToRightView_leftIconSrc, R.drawable.mini_icon_user_time);
      final int rightIconRes = array.getResourceId(R.styleable.LeftToRightView_rightIconSrc, R.drawable.mini_icon_user_enter);
      String centerTxt = array.getString(R.styleable.LeftToRightView_centerText);
      leftIcon.setImageResource(leftIconRes);
      rightIcon.setImageResource(rightIconRes);
      centerText.setText(centerTxt);
    } finally {
      // Recycling in finally returns the TypedArray even if a lookup or a setter throws.
      array.recycle();
    }
  }

  public final void setCenterText(@NonNull CharSequence text) {
    if (text == null) {
      NullCheck.throwParameterNull("text");
      throw null;
    }
    this.centerText.setText(text);
  }

  @Nullable
  public final AttributeSet getAttrs() {
    return this.attrs;
  }

  public final void setRightIconVisibility(boolean visibility) {
    ExtFunctionsKt.setVisibleState(this.rightIcon, visibility);
  }
}
