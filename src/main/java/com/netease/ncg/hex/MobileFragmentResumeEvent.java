package com.netease.ncg.hex;

/** Posted on the global bus to resume the mobile game page, as its onResume does. */
public final class MobileFragmentResumeEvent {
}
