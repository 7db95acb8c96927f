// Stand-in for the wallet SDK's advertising-id provider interface.
package com.netease.epay.brick.dfs.identifier.oaid.impl;

import com.netease.epay.brick.dfs.identifier.oaid.IGetter;

public interface IOAID {
    boolean supported();

    void doGet(IGetter getter);
}
