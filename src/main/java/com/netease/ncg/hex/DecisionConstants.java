/*
 * Holds NO_DECISION, one shared ConditionFalseValue object built with the label NO_DECISION.
 */
package com.netease.ncg.hex;

public final class DecisionConstants {
    public static final Object NO_DECISION = new ConditionFalseValue("NO_DECISION");
}
