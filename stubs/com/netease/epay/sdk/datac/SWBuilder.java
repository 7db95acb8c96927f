// Stand-in for the wallet SDK's SWBuilder: the SDK's Watch builder.
package com.netease.epay.sdk.datac;

import com.netease.epay.sdk.datac.soldier.Watch;

public class SWBuilder extends Watch.Builder {
}
