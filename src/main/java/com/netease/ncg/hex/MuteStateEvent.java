package com.netease.ncg.hex;

import androidx.annotation.Nullable;

/** Posted on the global bus when the game's sound is muted or unmuted. */
public final class MuteStateEvent {
    public final boolean muted;
    @Nullable
    public final String source;

    public MuteStateEvent(boolean muted, @Nullable String source) {
        this.muted = muted;
        this.source = source;
    }
}
