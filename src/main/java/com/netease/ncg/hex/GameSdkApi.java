/*
 * Declares the game SDK service: token requests, authentication, login state, exit, init with the
 * Application and a per-key availability check; the asynchronous calls report back through
 * ResultCallback with a success flag and an integer code.
 */
package com.netease.ncg.hex;

import android.app.Application;
import android.content.Context;

import androidx.annotation.AnyThread;

public interface GameSdkApi extends BaseService {
    @AnyThread
    void requestToken(String key, ResultCallback callback);
    
    @AnyThread
    void authenticate(Context context, String key, ResultCallback callback);
    
    boolean isLoggedIn();
    
    void exit();
    
    void init(Application application);
    
    @AnyThread
    boolean isAvailable(String key);
    
    public interface ResultCallback {
        void onResult(boolean success, int code);
    }
}
