/*
 * Runnable that captures a data channel wrapper and a text and sends that text when run, so the
 * send can be queued as a task.
 */
package com.netease.ncg.hex;

public final class TextDispatchTask implements Runnable {
    public final WebRtcDataChannelWrapper target;
    public final String text;

    @Override
    public final void run() {
        this.target.send(this.text);
    }

    public TextDispatchTask(WebRtcDataChannelWrapper webRtcDataChannelWrapper, String str) {
        this.target = webRtcDataChannelWrapper;
        this.text = str;
    }
}
