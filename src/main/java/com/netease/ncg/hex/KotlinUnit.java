/*
 * Singleton whose only behavior is a toString that returns "kotlin.Unit".
 */
package com.netease.ncg.hex;

public final class KotlinUnit {
    public static final KotlinUnit INSTANCE = new KotlinUnit();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
