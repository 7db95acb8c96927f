package com.netease.ncg.hex;

/**
 * Listener a plugin page (PluginPage.attach) reports to. It hears two things, each known under
 * several names: a message for the remote side (onEncrypt, onMessage, onResult, onBusinessMessage)
 * and a request to finish, with the step to run afterwards (onFinish, onExit, onExitGame,
 * onStateChanged). Each name hands on to the next one, so a listener overrides whichever name it
 * uses and callers may call any of them. Without an override the message and the step are
 * dropped.
 */
public interface PaymentListener {

    default void onEncrypt(String msg) {
        onMessage(msg);
    }

    default void onMessage(String msg) {
        onResult(msg);
    }

    default void onResult(String msg) {
        onBusinessMessage(msg);
    }

    default void onBusinessMessage(String msg) {
    }

    default void onFinish(boolean closeGame, Runnable afterExitGame) {
        onExit(closeGame, afterExitGame);
    }

    default void onExit(boolean closeGame, Runnable afterExitGame) {
        onExitGame(closeGame, afterExitGame);
    }

    default void onExitGame(boolean closeGame, Runnable afterExitGame) {
        onStateChanged(closeGame, afterExitGame);
    }

    default void onStateChanged(boolean closeGame, Runnable afterExitGame) {
    }
}
