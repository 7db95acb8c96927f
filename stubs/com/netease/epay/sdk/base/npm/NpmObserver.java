// Stand-in for the wallet SDK's NpmObserver: receives NpmInfo for the urls it names ("*" = all).
package com.netease.epay.sdk.base.npm;

import java.util.List;

public interface NpmObserver {
    List<String> focusUrls();

    void onNpmInfo(NpmInfo info);
}
