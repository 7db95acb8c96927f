/*
 * When the user refuses, it clears the helper's rationale callback, then notifies the helper's
 * listener if one is set, and logs the refused permission under the helper's tag.
 */
package com.netease.ncg.hex;

/**
 * 用户拒绝后重置状态的回调
 */
public final class RefuseHandler implements ActionDispatcher.Callback {
    public final PluginPermissionHelper state;

    public RefuseHandler(PluginPermissionHelper state) {
        this.state = state;
    }

    @Override
    public final void onAction(Object object) {
        state.rationaleCallback = null;
        if (state.listener != null) {
            state.listener.onUpdate(state);
        }
        Logger2.infoObjects(state.tag, "user refuse", state.permission);
    }
}
