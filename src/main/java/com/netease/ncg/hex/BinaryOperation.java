package com.netease.ncg.hex;

/**
 * A function that takes two arguments and returns a result.
 */
public interface BinaryOperation<P1, P2, R> {
    R invoke(P1 p1, P2 p2);
}
