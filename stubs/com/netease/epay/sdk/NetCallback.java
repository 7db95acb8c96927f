// Stand-in for the wallet SDK's NetCallback: the public name of AbsNetCallback.
package com.netease.epay.sdk;

import com.netease.epay.sdk.base.network.AbsNetCallback;

public abstract class NetCallback<T> extends AbsNetCallback<T> {
}
