// Stand-in for the wallet SDK's advertising-id providers (vendor OAID and Google advertising id):
// neither vendor service exists here, so both report unsupported.
package com.netease.epay.brick.dfs.identifier.oaid.impl;

import android.content.Context;

import com.netease.epay.brick.dfs.identifier.oaid.IGetter;

public class OAIDFactory {
    private static final IOAID UNSUPPORTED = new IOAID() {
        @Override
        public boolean supported() {
            return false;
        }

        @Override
        public void doGet(IGetter getter) {
            if (getter != null) {
                getter.onOAIDGetError(new UnsupportedOperationException("advertising id service unavailable"));
            }
        }
    };

    public static IOAID create(Context context) {
        return UNSUPPORTED;
    }

    public static IOAID createGmsImpl(Context context) {
        return UNSUPPORTED;
    }
}
