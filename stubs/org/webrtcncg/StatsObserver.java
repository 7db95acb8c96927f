// Stand-in for the streaming engine's (org.webrtcncg) StatsObserver (legacy stats).
package org.webrtcncg;

public interface StatsObserver {
    void onComplete(StatsReport[] reports);
}
