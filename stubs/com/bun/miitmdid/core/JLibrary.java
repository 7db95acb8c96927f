// Stand-in for the MIIT identifier SDK's JLibrary (not served by any registry): its entry setup
// only keeps the context, as there is no native part here.
package com.bun.miitmdid.core;

import android.content.Context;

public final class JLibrary {
    static Context context;

    private JLibrary() {
    }

    public static void InitEntry(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
