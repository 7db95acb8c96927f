/*
 * Single-method callback interface that delivers one String result.
 */
package com.netease.ncg.hex;

public interface ResultCallback5 {
    void onResult(String result);
}
