/*
 * Contract for a running cloud-gaming session. Callers use it to read the session's controllers,
 * room info, error stream and reporter, and to drive its lifecycle through start, stop, pause,
 * resume, release and reset. It also carries actions, messages, events and tasks. Most members are
 * annotated @UiThread, so they are meant to be called from the main thread. The connection is
 * supplied through attachSession; SessionDescriptionProvider lets other objects expose their
 * current RtcClient.
 */
package com.netease.ncg.hex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.netease.android.cloudgame.gaming.core.IRtcReporter;
import com.netease.android.cloudgame.gaming.core.RuntimeRequest;

public interface GamingRuntime {

    interface SessionDescriptionProvider {

        /**
         * 获取当前连接
         */
        RtcClient getSession();
    }

    /**
     * 获取游戏运行状态
     */
    boolean isRunning();

    @NonNull
    VisibilityController getConfigController();

    /**
     * 获取音频控制
     */
    @NonNull
    ResolutionHandler getAudioController();

    /**
     * 获取输入控制
     */
    @NonNull
    InputDeviceHub getInputController();

    @NonNull
    @UiThread
    KeyMappingController getTimerController();


    /**
     * 获取游戏状态控制
     */
    WebSocketClient2 getStateController();

    @NonNull
    @UiThread
    CommonSettingManager getSessionHolder();

    /**
     * The action is identified by a string. The callback may be null when the caller does not need
     * a reply.
     */
    @UiThread
    void requestAction(@NonNull String action, @Nullable WebSocketClient2.MessageCallback callback);

    /**
     * 开始游戏
     */
    @UiThread
    void start();

    /**
     * 停止游戏
     */
    @UiThread
    void stop();

    @UiThread
    void resume();

    @UiThread
    void pause();

    /**
     * 释放资源
     */
    @UiThread
    void release();

    /**
     * 发送消息
     */
    @UiThread
    void sendMessage(Object... message);

    /**
     * 获取当前请求
     */
    @Nullable
    @UiThread
    RuntimeRequest getCurrentRequest();

    /**
     * 设置静音状态
     */
    @UiThread
    void setMuted(boolean mute);

    @UiThread
    void attachSession(@NonNull RtcClient session);

    /**
     * The boolean result tells the caller whether this runtime took the request.
     */
    @UiThread
    boolean handleRequest(@NonNull RuntimeRequest request);

    /**
     * The value is passed straight through as an int state code.
     */
    @UiThread
    void setState(int request);

    @UiThread
    void dispatchEvent(Object... msg);

    @UiThread
    void postTask(@NonNull Runnable task);

    /**
     * May return null, so callers must check before reading from the holder.
     */
    @Nullable
    Holder<String> getErrorStream();

    @Nullable
    RoomInfo getRoomInfo();

    @NonNull
    @UiThread
    IRtcReporter getReporter();

    void reset();
}
