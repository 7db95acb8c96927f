package com.netease.ncg.hex;

/**
 * The key wheel a key view belongs to, which moves and selects its parts.
 */
public interface KeyController extends KeyWheel {
}
