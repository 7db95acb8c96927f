/*
 * Contract for a controllable session: start it with four strings and an int, send text, ping,
 * stop, query isRunning, and add or remove StringListener callbacks that receive string events.
 */
package com.netease.ncg.hex;

public interface MediaController {
    public interface StringListener {
        public abstract void onEvent(String paramString);
    }

    public void addListener(StringListener paramStringListener);

    public void start(String paramString1, String paramString2, String paramString3, String paramString4, int paramInt);

    public void ping();

    public boolean isRunning();

    public void removeListener(StringListener paramStringListener);

    public void send(String paramString);

    public void stop();
}
