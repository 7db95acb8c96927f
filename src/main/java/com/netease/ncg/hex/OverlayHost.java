package com.netease.ncg.hex;

/** The view an overlay listener attaches its overlay to. */
public interface OverlayHost {
}
