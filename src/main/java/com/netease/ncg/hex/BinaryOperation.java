package com.netease.ncg.hex;

/**
 * A function that takes two untyped arguments and returns an untyped result.
 */
public interface BinaryOperation {
    Object invoke(Object p1, Object p2);
}
