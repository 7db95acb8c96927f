package com.netease.ncg.hex;

/** Marks a continuation that can stand as the caller frame of another one. */
public interface Marker5 {
}
