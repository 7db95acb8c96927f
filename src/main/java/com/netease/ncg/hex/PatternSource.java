package com.netease.ncg.hex;

/** Handshake side that names the requested resource pattern. */
public interface PatternSource extends KeyValueStore {
    String getPattern();
}
