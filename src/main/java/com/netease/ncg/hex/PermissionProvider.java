package com.netease.ncg.hex;

import android.app.Activity;

/**
 * Also a LiveGameEventListener, so implementations receive its events too.
 */
public interface PermissionProvider extends LiveGameEventListener {

    boolean isPayable(String animeId);

    boolean isSupported(String permKey);

    PermissionRequester createDialog(String permType, PermissionRequestListener result,
                                     PermissionCallback cancel, Activity act);

    void notifyError(String msg);

}
