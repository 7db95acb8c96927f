package com.netease.epay.brick.guard;

public final class R {

    private R() {
    }

    public static final class string {

        public static final int app_name = 2131034127;

        private string() {
        }
    }

}
