package com.netease.ncg.hex;

/**
 * 用户拒绝后重置状态的回调
 */
public final class RefuseHandler implements ActionDispatcher.Callback {
    public final RefuseState state;

    public RefuseHandler(RefuseState state) {
        this.state = state;
    }

    @Override
    public final void onAction(Object object) {
        state.rationaleCallback = null;
        if (state.listener != null) {
            state.listener.onUpdate(state);
        }
        Logger.infoObjects(state.tag, "user refuse", state.permission);
    }
}
