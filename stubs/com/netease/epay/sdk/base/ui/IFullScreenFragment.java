// Stand-in for the wallet SDK's IFullScreenFragment: marks an SdkFragment that is placed in the
// activity's content area instead of a dialog window.
package com.netease.epay.sdk.base.ui;

public interface IFullScreenFragment {
}
