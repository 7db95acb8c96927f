package com.netease.ncg.hex;

/** Another name for {@link PlayerOverlayCallback}, as the PC input view's server handler has it. */
public interface OverlayListener extends PlayerOverlayCallback {
}
