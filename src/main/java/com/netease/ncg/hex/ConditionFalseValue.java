package com.netease.ncg.hex;

/**
 * A named marker value, compared by identity; prints as &lt;NAME&gt;.
 */
public final class ConditionFalseValue {
    public final String symbol;

    public ConditionFalseValue(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
