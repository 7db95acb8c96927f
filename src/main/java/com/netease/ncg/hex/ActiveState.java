/*
 * Shared singleton State whose toString returns the text Active.
 */
package com.netease.ncg.hex;

public final class ActiveState implements State {
    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public String toString() {
        return "Active";
    }
}
