package com.netease.ncg.hex;

/** Job states shared by every job. */
public final class JobStates {
    /** Active state with no node registered. */
    public static final Object EMPTY = new Object() {
        @Override
        public String toString() {
            return "Empty{Active}";
        }
    };

    private JobStates() {
    }
}
