package com.netease.ncg.hex;

/**
 * The app side of the push connection (PushServiceClient implements it; the "push" plugin hands it
 * out). The defaults are the other names callers use for the same operations.
 */
public interface PushClient extends BasePlugin.PluginService {

    void addListener(ResultCallback4 listener);

    void removeListener(ResultCallback4 listener);

    void setSessionId(String sessionId);

    /** Binds and starts the push service when the user is logged in. */
    void startService();

    void stop();

    void clear();

    /** Whether the push service runs. */
    boolean getNotify();

    /** Puts the push service in or out of the foreground. */
    void setNotify(boolean enabled);

    @Override
    default void onRegister() {
    }

    default void connect() {
        startService();
    }

    default void start() {
        startService();
    }

    /** After a network change: starts the service again if the user is logged in. */
    default void checkLoginStatus() {
        startService();
    }

    default void registerListener(ResultCallback4 listener) {
        addListener(listener);
    }

    default void addCallback(ResultCallback4 listener) {
        addListener(listener);
    }

    default void setEnabled(boolean enabled) {
        setNotify(enabled);
    }

    default boolean isEnabled() {
        return getNotify();
    }

    default boolean isPushEnabled() {
        return getNotify();
    }

    /** Sends a message to the push server through the push service. */
    void send(String message);
}
