/*
 * Holds one shared sentinel object, a ConditionFalseValue labelled CONDITION_FALSE.
 */
package com.netease.ncg.hex;

public final class ConditionConstants {

    public static final Object conditionFalse = new ConditionFalseValue("CONDITION_FALSE");
}
