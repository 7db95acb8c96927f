// Stand-in for the wallet SDK's advertising-id result callback.
package com.netease.epay.brick.dfs.identifier.oaid;

public interface IGetter {
    void onOAIDGetComplete(String id);

    void onOAIDGetError(Exception e);
}
