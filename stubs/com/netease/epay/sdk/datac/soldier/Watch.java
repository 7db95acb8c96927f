// Stand-in for the wallet SDK's Watch: one monitoring record (action and error description).
package com.netease.epay.sdk.datac.soldier;

public class Watch {
    public final String action;
    public final String errorDes;

    protected Watch(Builder b) {
        this.action = b.action;
        this.errorDes = b.errorDes;
    }

    public static class Builder {
        String action;
        String errorDes;

        public Builder action(String action) {
            this.action = action;
            return this;
        }

        public Builder errorDes(String errorDes) {
            this.errorDes = errorDes;
            return this;
        }

        public Watch build() {
            return new Watch(this);
        }
    }
}
