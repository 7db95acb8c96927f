/*
 * Routes a game session's input commands over either a WebRTC data channel or the session's
 * WebSocket client. attachDataChannel reads the session settings, logs the data-channel options
 * and, when the channel is enabled, installs a listener on the client's channel. sendInput then
 * picks the route on each call. The data channel carries commands only after a probe: while it is
 * ready but not stable, commands go over the WebSocket and channelTag is also sent on the data
 * channel. Once the cloud sends back a message starting with that tag, dataChannelStable becomes
 * true and commands move to the data channel. Opening or closing the channel resets the flag,
 * which restarts the probe.
 */
package com.netease.ncg.hex;

import android.os.SystemClock;

import com.netease.android.cloudgame.gaming.net.CommonSettingResponse;
import com.netease.android.cloudgame.gaming.ws.data.InputData;
import com.netease.android.cloudgame.gaming.ws.data.ServerInputData;

@SuppressWarnings("unused")
public final class InputChannelController {

    public final GamingSession gameContext;
    public final ResultCallback<ServerInputData> inputDataSink;
    public WebRtcDataChannelWrapper dataChannel;
    public final String channelTag; //标识，用于判断channelCreate后是否已经收到云端相应的message
    public volatile boolean dataChannelStable; //dataChannelTag是否收到过
    public volatile boolean useDataChannel; //上次是否使用的dataChannel

    public InputChannelController(GamingSession gameContext, ResultCallback<ServerInputData> inputDataSink) {
        this.gameContext = gameContext;
        this.inputDataSink = inputDataSink;
        // "0 " followed by boot-relative milliseconds, for example "0 123456"; incoming messages
        // are matched against it by prefix.
        channelTag = "0 " + SystemClock.uptimeMillis();
    }

    /**
     * @return 是否开启了DataChannel信令
     */
    public final boolean attachDataChannel(RtcClient rtcClient) {
        CommonSettingResponse setting = gameContext.getSessionHolder().settings;
        Logger2.info("wdc", "enableDataChannel=" + setting.enableDataChannel + " dataChannelParams=" + setting.dataChannelParams);
        RtcLogger.get().dataChannelEnabled = setting.enableDataChannel;
        // With no params in the settings, the logged options are cleared to null.
        RtcLogger.get().encoderOptions = setting.dataChannelParams != null
                ? new DataChannelConfig(setting.dataChannelParams.ordered, setting.dataChannelParams.maxRetransmitTimeMs, setting.dataChannelParams.maxRetransmits,
                setting.dataChannelParams.protocol, setting.dataChannelParams.negotiated, setting.dataChannelParams.channelId)
                : null;
        if (rtcClient != null && setting.enableDataChannel) {
            dataChannel = rtcClient.eventQueue;
            if (dataChannel != null) {
                // Installed only when the client exposes a channel; the method still returns true
                // when the setting is on but eventQueue is null, so true means enabled rather than
                // attached.
                dataChannel.listener = new CallbackContracts.DataChannelListener() {
                    @Override
                    public void onMessage(String message) {
                        LogUtils.logConcat("onMessage, ", message, "wdc");
                        //云端处理完之前收到的message，将使用dataChannel传输输入信令
                        if (message.startsWith(channelTag)) {
                            dataChannelStable = true;
                            Logger2.info("wdc", "DataChannel now is Stable");
                        } else {
                            // Every other message is server input, wrapped in ServerInputData and
                            // passed to the sink.
                            inputDataSink.onResult(new ServerInputData(message));
                        }
                    }

                    @Override
                    public void onOpen() {
                        RtcLogger.get().logError("RTCClient", "data channel onOpen");
                        dataChannelStable = false;
                    }

                    @Override
                    public void onClose() {
                        RtcLogger.get().logError("RTCClient", "data channel onClose");
                        dataChannelStable = false;
                    }
                };
            }
            return true;
        }

        // Detaches the listener from any previously attached channel so it stops feeding this
        // controller.
        if (dataChannel != null) {
            dataChannel.listener = null;
        }
        dataChannel = null;
        return false;
    }

    public final void sendInput(String cmd) {
        if (cmd == null) {
            Intrinsics.throwParameterIsNullException("cmd");
            throw null;
        }
        // Readiness is sampled once per call, and a switch is logged only when it differs from the
        // previous call's choice.
        boolean curChannel = dataChannel != null && dataChannel.isReady();
        if (useDataChannel != curChannel) {
            useDataChannel = curChannel;
            LogUtils.logBuilder(new StringBuilder().append("switch input channel, useDataChannel=").append(curChannel).append(' '),
                    dataChannelStable, "wdc");
        }
        // Ready and stable sends over the data channel only; ready but unstable sends over the
        // WebSocket plus the tag probe below; not ready sends over the WebSocket only.
        if (curChannel && dataChannelStable) {
            if (dataChannel != null) {
                dataChannel.sendAsync(cmd);
            }
        } else {
            WebSocketClient2 mWsClient = gameContext.getStateController();
            if (mWsClient != null) {
                mWsClient.send(new InputData(cmd));
            }
        }
        // The probe goes out after the command, on every call, until the tagged reply arrives.
        if (curChannel && !dataChannelStable && dataChannel != null) {
            dataChannel.sendAsync(channelTag);
        }
    }
}
