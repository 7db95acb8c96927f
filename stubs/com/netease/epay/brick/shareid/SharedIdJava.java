// Stand-in for the wallet SDK's shared device-id library: not present here.
package com.netease.epay.brick.shareid;

public class SharedIdJava {
    public static boolean supportSharedIdJava() {
        return false;
    }
}
