// Stand-in for Samsung's gamelib GameServiceHelper (not served by any registry). The Samsung game
// service is not on this device: bind answers false, so nothing is bound, no listener is called,
// and every transfer answers NOT_BOUND.
package com.samsung.android.game.gamelib;

import android.content.Context;

public class GameServiceHelper {
    public static final int NOT_BOUND = -1;

    /** Told when the game service connection is made. */
    public interface BindListener {
        void bindCallBack();
    }

    /** Pushed device state from the game service. */
    public interface Listener {
        void systemCallBack(int temperature);
    }

    private BindListener bindListener;
    private Listener listener;
    private boolean bound;

    public void registerBindListener(BindListener listener) {
        this.bindListener = listener;
    }

    public boolean bind(Context context) {
        bound = false;
        return false;
    }

    public void unbind() {
        bound = false;
        listener = null;
    }

    public boolean init() {
        return bound;
    }

    /** 0 when no service version is known. */
    public float getVersion() {
        return 0f;
    }

    public boolean registerListener(Listener listener) {
        if (!bound) {
            return false;
        }
        this.listener = listener;
        return true;
    }

    public int transferGameInfo(String json) {
        return NOT_BOUND;
    }

    public int transferThreadId(String json) {
        return NOT_BOUND;
    }
}
