package com.netease.ncg.hex;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Another name of WelfareTabView; the error and empty states retry the current page.
 * mask marks the arguments left to their defaults (2: attrs, 4: defStyleAttr).
 */
public final class GiftListView extends WelfareTabView {

    public GiftListView(Context context, AttributeSet attrs, int defStyleAttr, int mask) {
        super(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
        this.loader.retryListener = new LoaderRetryListener(this, context);
    }
}
