package com.netease.ncg.hex;

/**
 * Controls a session's lifecycle through bind, pause, resume, seek, stop and release, and reports
 * its time. It also receives live game events.
 */
public interface SessionControl extends LiveGameEventListener {
  long getSessionTime();

  void seekSession(long j, boolean z);

  void pauseSession();

  void releaseSession();

  void resumeSession();

  void bindSession(EmptyCallback emptyCallback, boolean z);

  void stopSession();
}
