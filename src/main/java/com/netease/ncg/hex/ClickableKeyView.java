package com.netease.ncg.hex;

/**
 * A key view that a tap in edit mode selects.
 */
public interface ClickableKeyView {
}
