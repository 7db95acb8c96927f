package com.netease.ncg.hex;

/**
 * Posted on the lifecycle bus when the PC game page comes back to the front: RuntimeFragment
 * resumes its session.
 */
public final class PcResumeEvent {
}
