// Stand-in for the wallet SDK's IFullScreenDialogFragment: marks an SdkFragment shown as a
// full-screen dialog page.
package com.netease.epay.sdk.base.ui;

public interface IFullScreenDialogFragment {
}
