package com.netease.ncg.hex;

/**
 * A key view of the key layout, whatever its kind (key, mouse button, joystick, direction pad).
 */
public interface KeyViewAble extends KeyMappingEditor {
}
