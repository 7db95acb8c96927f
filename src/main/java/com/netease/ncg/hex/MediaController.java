package com.netease.ncg.hex;

public interface MediaController {
    /**
     * Receives string events. Register it with addListener and detach it with removeListener.
     */
    public interface StringListener {
        public abstract void onEvent(String paramString);
    }

    public void addListener(StringListener paramStringListener);

    public void connect(String paramString1, String paramString2, String paramString3, String paramString4, int paramInt);

    public void hangUp();

    public boolean isRunning();

    public void removeListener(StringListener paramStringListener);

    public void sendText(String paramString);

    public void stop();
}
