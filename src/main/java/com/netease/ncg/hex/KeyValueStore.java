/*
 * String-keyed lookup: check whether a key exists and read its string value.
 */
package com.netease.ncg.hex;

public interface KeyValueStore
{
    boolean hasKey(final String key);
    
    String getValue(final String key);
}
