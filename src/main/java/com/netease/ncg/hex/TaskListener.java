/*
 * Receives a task's start and stop, and each text message it emits.
 */
package com.netease.ncg.hex;

public interface TaskListener {

    void onStart();

    void onStop();

    void onMessage(String content);
}
