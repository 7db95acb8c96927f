package com.netease.ncg.hex;

/** Same handshake header store as PatternBase. */
public abstract class BaseItem extends PatternBase {
}
