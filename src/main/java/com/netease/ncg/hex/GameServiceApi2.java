package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.netease.android.cloudgame.plugin.export.interfaces.BizType;
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey;
import com.netease.android.cloudgame.plugin.export.interfaces.LoginImpl;

/**
 * Looked up through ServiceLocator. onQuit runs when the user confirms quitting the account.
 */
public interface GameServiceApi2 extends BaseService {

    ActivityDelegate createHelper(Activity activity);

    PluginPage getBizConfig(BizType bizType);

    String getConfig(ConfigKey configKey);

    LoginImpl getLogin();

    boolean isSupported();

    void onQuit();

    void onReset();

    /** Drops the game start a later login would release (the callback showDialog kept). */
    void resetGameState();

    void showDialog(Context context, BooleanCallback callback);

    /** Sets up the login SDK for the application (M_PAY login). */
    void initSdk(Application application);
}
