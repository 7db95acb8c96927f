/*
 * Groups callback interfaces for errors, text, frame stats, data-channel events and UI messages.
 * UiMessageListener.onMessage and StatsCallback are aliases that add no behavior.
 */
package com.netease.ncg.hex;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

public interface CallbackContracts {
    interface TextCallback {
        void onError(final String message);
    }

    interface StringCallback {
        void onText(final String text);
    }

    interface ResultCallback {
        void onResult(@Nullable FrameStatsData data);
    }

    /**
     * WebRtcDataChannelWrapper drives this: onOpen on OPEN state, onMessage with UTF-8 decoded
     * text, onClose on CLOSED.
     */
    interface DataChannelListener {
        void onOpen();

        void onMessage(final String message);

        void onClose();
    }

    interface UiMessageListener {
        /**
         * These are annotated UiThread, so callers are expected to invoke them on the main thread.
         */
        @UiThread
        void onEventWithExtra(final String event, final String data, final String extra);

        @UiThread
        void onEvent(final String event, final String data);

        /** Another name for onEvent. */
        @UiThread
        default void onMessage(final String event, final String data) {
            onEvent(event, data);
        }
    }

    /** Receives stats as text (JSON), or "null" when there is no connection. */
    interface StatsTextCallback {
        void onResult(final String text);
    }

    /** Another name for StatsTextCallback. */
    interface StatsCallback extends StatsTextCallback {
    }
}
