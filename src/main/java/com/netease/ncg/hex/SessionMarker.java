package com.netease.ncg.hex;

/** Marks a remote session object; it has no members. */
public interface SessionMarker {
}
