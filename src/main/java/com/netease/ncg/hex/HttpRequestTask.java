/*
 * Tracks one SimpleHttp request under a key, acting as its result, failure and cancel callback. It
 * stores either the result or an error code and message, marks itself finished and notifies one
 * optional listener. isNotExpired reports whether the expiry set at construction is still ahead.
 */
package com.netease.ncg.hex;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.network.SimpleHttp;

import java.util.ArrayList;

public class HttpRequestTask<T> implements SimpleHttp.ResultCallback<T>, SimpleHttp.FailureCallback, SimpleHttp.CancelChecker {
    @NonNull
    public final String key;
    /**
     * Based on elapsedRealtime, which keeps counting during sleep and ignores wall-clock changes;
     * the expiry is construction time plus expireTime milliseconds.
     */
    public volatile long expireTimeMillis;
    
    @Nullable
    public ResultCallback2 listener;
    @NonNull
    public ArrayList<HttpCallbacks<T>> callbacks;
    
    /**
     * Volatile and written after the result or error fields, so a thread that reads it as true
     * also sees those values.
     */
    public volatile boolean finished;
    public T result;
    /**
     * Stays 9000 with an empty message until onFailure overwrites both.
     */
    public int errorCode;
    public String errorMessage;
    
    public HttpRequestTask(@NonNull final String key, final long expireTime, @Nullable final ResultCallback2 listener, final HttpCallbacks<T> httpCallbacks) {
        this.errorCode = 9000;
        this.errorMessage = "";
        this.callbacks = new ArrayList<HttpCallbacks<T>>();
        this.key = key;
        this.finished = false;
        this.expireTimeMillis = SystemClock.elapsedRealtime() + expireTime;
        this.listener = listener;
        this.callbacks.add(httpCallbacks);
    }
    
    @Override
    public void onResult(@NonNull final T result) {
        this.result = result;
        this.finished = true;
        if (this.listener != null) {
            this.listener.onResult(this);
        }
    }
    
    @Override
    public void onFailure(final int errorCode, final String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.finished = true;
        if (this.listener != null) {
            this.listener.onResult(this);
        }
    }
    
    /**
     * Always false, so SimpleHttp is never asked to cancel this request.
     */
    @Override
    public boolean shouldCancel() {
        return false;
    }
    
    public boolean isNotExpired() {
        return this.expireTimeMillis > SystemClock.elapsedRealtime();
    }
    
    @NonNull
    @Override
    public String toString() {
        return this.key;
    }
}
