/*
 * Handles a click on the mini-game notice button. It reports the user action
 * "mini_local_notice_2", then runs the owning start handler's callback.
 */
package com.netease.ncg.hex;

import android.view.View;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;

/**
 * 通知button回调
 */
public final class MiniNoticeClickListener implements View.OnClickListener {
    
    public final MiniGameStartHandler owner;
    
    public MiniNoticeClickListener(MiniGameStartHandler miniGameStartHandler, GiftLoginResponse giftLoginResponse) {
        this.owner = miniGameStartHandler;
    }
    
    @Override
    public final void onClick(View view) {
        ((ReporterImpl) AppServices.getReporter()).reportUserAction("mini_local_notice_2", null);
        owner.callback.invoke();
    }
}
