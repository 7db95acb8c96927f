/*
 * Forwards the local soft keyboard's show and hide events to a virtual keyboard view: hiding calls
 * closeKeyboard, and showing calls switchPadByText with true.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.Input.VirtualSimpleKeyBoardView;

public class VirtualKeyboardListener implements LocalSoftKeyboardView.LocalKeyboardListener {
    public final VirtualSimpleKeyBoardView keyboardView;

    public void onHide() {
        VirtualSimpleKeyBoardView.closeKeyboard(keyboardView, null);
    }

    public void onShow() {
        VirtualSimpleKeyBoardView.switchPadByText(keyboardView, true);

    }

    public VirtualKeyboardListener(VirtualSimpleKeyBoardView keyboardView) {

        this.keyboardView = keyboardView;
    }
}
