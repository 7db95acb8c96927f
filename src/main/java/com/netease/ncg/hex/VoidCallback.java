/*
 * Callback for a completion notice that carries no value.
 */
package com.netease.ncg.hex;

public interface VoidCallback {

    void onCompleted();
}
