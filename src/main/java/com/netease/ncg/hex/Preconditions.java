package com.netease.ncg.hex;

/** Another name for {@link Intrinsics}: the same null and equality checks. */
public final class Preconditions extends Intrinsics {

    private Preconditions() {
    }
}
