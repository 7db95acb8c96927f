/*
 * Lazy singleton, created through the holder class, that caches advertising and client
 * identifiers. register stores the application and starts the OAID lookup with the singleton as
 * its callback. It also starts the GAID lookup with an anonymous callback. The public getters
 * return the cached values and report "" for anything not yet received.
 */
package com.netease.epay.brick.dfs.identifier.oaid;

import android.app.Application;
import android.content.Context;

import com.netease.epay.brick.dfs.DFSLog;
import com.netease.epay.brick.dfs.identifier.IdentifierHelper;
import com.netease.epay.brick.dfs.identifier.oaid.impl.OAIDFactory;

public final class OAIDHelper implements IGetter {

    private static class Holder {
        static final OAIDHelper INSTANCE = new OAIDHelper();
    }

    public static void register(Application context) {
        if (context == null) return;

        Holder.INSTANCE.application = context;
        OAIDHelper.getOAID(context, Holder.INSTANCE);
        OAIDHelper.getGAID(context);
    }

    /**
     * Computed once on first request and then reused, whatever context is passed later.
     */
    public static String getClientId(Context context) {
        if (Holder.INSTANCE.clientId == null) {
            Holder.INSTANCE.clientId = IdentifierHelper.getUniqueID(context);
        }
        return Holder.INSTANCE.clientId;
    }

    public static String getGAID() {
        return Holder.INSTANCE.gaid == null ? "" : Holder.INSTANCE.gaid;
    }

    private static void getGAID(Context context) {
        OAIDFactory.createGmsImpl(context).doGet(new IGetter() {
            @Override
            public void onOAIDGetComplete(String gaid) {
                // A null result is stored as "", so the field is non-null once the callback has
                // fired.
                if (gaid == null) {
                    gaid = "";
                }
                Holder.INSTANCE.gaid = gaid;
                DFSLog.print("Client id is GAID: " + gaid);
            }

            @Override
            public void onOAIDGetError(Exception e) {
            }
        });
    }

    public static String getOAID() {
        // A missing value and the all-zero value are both reported as "".
        if (Holder.INSTANCE.oaid == null || "00000000-0000-0000-0000-000000000000".equals(Holder.INSTANCE.oaid)) {
            return "";
        }
        return Holder.INSTANCE.oaid;
    }

    private static void getOAID(Context context, IGetter delegate) {
        OAIDFactory.create(context).doGet(delegate);
    }

    /**
     * Builds a fresh implementation on each call and does not depend on register having run.
     */
    public static boolean supportedOAID(Context context) {
        return OAIDFactory.create(context).supported();
    }

    private String oaid;

    private String gaid;

    private String clientId;

    private Application application;

    private OAIDHelper() {
    }

    @Override
    public void onOAIDGetComplete(String oaid) {
        // A null result is stored as "". When the error path runs instead, oaid stays null, and
        // getOAID still returns "".
        this.oaid = oaid == null ? "" : oaid;
        DFSLog.print("Client id is OAID/AAID: " + this.oaid);
    }

    @Override
    public void onOAIDGetError(Exception e) {
    }

}
