package com.netease.ncg.hex;

/**
 * What a mapped key name stands for: its label on the key and its type (GamingUtils.TYPE_*).
 */
public final class KeyInfo {
    public final String name;
    public final String label;
    public final int type;

    public KeyInfo(String name, String label, int type) {
        this.name = name;
        this.label = label;
        this.type = type;
    }
}
