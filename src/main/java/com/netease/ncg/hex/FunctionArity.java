/*
 * Declares a single method through which implementers report their arity as an int.
 */
package com.netease.ncg.hex;

public interface FunctionArity {
    int getArity();
}
