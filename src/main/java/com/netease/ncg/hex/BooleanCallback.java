/*
 * Callback for one boxed Boolean result, which may be null.
 */
package com.netease.ncg.hex;

public interface BooleanCallback {

    void onResult(Boolean result);
}
