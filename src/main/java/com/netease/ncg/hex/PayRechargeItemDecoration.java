/*
 * RecyclerView decoration that spaces recharge items horizontally when the list has at least two
 * items. The gap width comes from a dimension resource chosen by item count: one for 2 items, one
 * for 3, and one for 4 or more. Each gap is split in half between the two neighbouring items.
 */
package com.netease.ncg.hex;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.plugin.pay.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class PayRechargeItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each null argument throws through Intrinsics, naming the parameter.
        if (outRect == null) {
            Intrinsics.throwParameterIsNullException("outRect");
            throw null;
        } else if (view == null) {
            Intrinsics.throwParameterIsNullException("view");
            throw null;
        } else if (parent == null) {
            Intrinsics.throwParameterIsNullException("parent");
            throw null;
        } else if (state == null) {
            Intrinsics.throwParameterIsNullException("state");
            throw null;
        } else {
            int count;
            count = state.getItemCount();
            int dimenRes;
            // With zero or one item no offsets are set, so a single item sits flush.
            if (count > 1) {
                int position;
                position = parent.getChildAdapterPosition(view);
                switch(count) {
                    case 2:
                        dimenRes = R.dimen.pay_recharge_item_decoration_size_2;
                        break;
                    case 3:
                        dimenRes = R.dimen.pay_recharge_item_decoration_size_3;
                        break;
                    default:
                        dimenRes = R.dimen.pay_recharge_item_decoration_size_4;
                }

                int halfSpace;
                // Example: with 3 items and a 20 px dimension, halfSpace is 10. Position 0 gets
                // right 10, position 1 gets left 10 and right 10, and position 2 gets only left
                // 10, so each gap between items is 20 px.
                halfSpace = ExtFunctionsKt.getAppDimensionPixelSize(dimenRes) >> 1;
                if (position != 0) {
                    outRect.left = halfSpace;
                    int lastPosition = count - 1;
                    if (position == lastPosition) {
                        return;
                    }
                }

                outRect.right = halfSpace;
            }

        }
    }
}
