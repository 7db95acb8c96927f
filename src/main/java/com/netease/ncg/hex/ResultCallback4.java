/*
 * Callback interface that receives a level object and a quality string together.
 */
package com.netease.ncg.hex;

public interface ResultCallback4 {

    void onResult(Object level, String quality);
}
