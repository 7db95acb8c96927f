/*
 * Holds a single shared ConditionFalseValue named RESUME_TOKEN, created once when the class is
 * initialized.
 */
package com.netease.ncg.hex;

public final class CoroutineSymbols {

    public static final ConditionFalseValue resumeToken;


    static {
        ConditionFalseValue condition_false = new ConditionFalseValue("RESUME_TOKEN");
        resumeToken = condition_false;
    }
}
