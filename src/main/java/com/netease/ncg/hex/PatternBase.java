/*
 * Stores header values in a case-insensitive TreeMap; put overwrites, so a repeated key keeps its
 * last value.
 */
package com.netease.ncg.hex;

import java.util.TreeMap;

/**
 * Handshake data: header values by key, keys compared without case.
 */
public abstract class PatternBase implements KeyValueStore {
    public final TreeMap<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    public void put(String key, String value) {
        values.put(key, value);
    }

    @Override
    public boolean hasKey(String key) {
        return values.containsKey(key);
    }

    @Override
    public String getValue(String key) {
        String value = values.get(key);
        // A missing key reads as empty; only hasKey tells an absent key from an empty value.
        return value == null ? "" : value;
    }
}
