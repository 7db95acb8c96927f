// Stand-in for the wallet SDK's TwoBtnFragCallback: a two-button dialog callback whose left button
// only closes the dialog.
package com.netease.epay.sdk.base.simpleimpl;

import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;

public abstract class TwoBtnFragCallback implements TwoButtonMessageFragment.ITwoBtnFragCallback {
    @Override
    public void leftClick() {
    }
}
