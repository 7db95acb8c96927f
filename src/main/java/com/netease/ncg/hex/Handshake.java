package com.netease.ncg.hex;

/** Handshake side that carries a name (status message). */
public interface Handshake extends KeyValueStore {
    void setName(String name);
}
