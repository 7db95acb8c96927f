/*
 * Repeatedly pushes one key-mapping item's state to the shared BackKeyState controller, using the
 * host button's key store, and reschedules itself on the host view every 368 ms.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

public class KeyMappingTicker implements Runnable {

    public final KeyMappingButton host;

    public final KeyMappingItem item;

    public KeyMappingTicker(KeyMappingButton host, KeyMappingItem item) {
        this.host = host;
        this.item = item;
    }

    /** 更新按键状态，并每隔 368 毫秒重复执行 */
    @Override
    public void run() {
        BackKeyState.controller.updateKey(item, host.keyStore);
        // Reposting itself keeps the loop running until this runnable is removed from the host's
        // queue.
        host.postDelayed(this, 368L);
    }

}
