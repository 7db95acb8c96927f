package com.netease.ncg.hex;

/** The microphone and camera side of a game connection; MediaSessionImpl is the one there is. */
public interface MediaSession {
}
