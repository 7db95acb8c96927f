/*
 * Callback that receives an ActionDispatcher when a result is ready.
 */
package com.netease.ncg.hex;

public interface ResultCallback3 {
    void onResult(ActionDispatcher actionDispatcher);
}
