/*
 * Pattern source whose public pattern string starts as "*" and can be reassigned.
 */
package com.netease.ncg.hex;

public class WildcardPattern extends PatternBase implements PatternSource, KeyValueStore {

    public String pattern = "*";

    @Override
    public String getPattern() {
        return pattern;
    }
}
