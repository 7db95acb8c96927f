// Stand-in for ijkplayer's IMediaPlayer (not served by any registry), with the listener kinds the
// CC player build of ijkplayer reports.
package tv.danmaku.ijk.media.player;

import java.util.List;

public interface IMediaPlayer {
    void start();

    void pause();

    void stop();

    void release();

    boolean isPlaying();

    long getDuration();

    long getCurrentPosition();

    int getVideoWidth();

    int getVideoHeight();

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer mp, int what, int extra);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer mp);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer mp);
    }

    /** A new video frame waits in the player's texture. */
    interface OnRequestUpdateTexture {
        void onRequestUpdateTexture();
    }

    /** The bit-rate choices of a live stream and the current one. */
    interface onGetVbrListListener {
        void setVbrList(List<String> vbrList, String curVbr);
    }

    interface onReportStatics {
        void reportHttpStatics(String stat);
    }

    interface onNotifyIsFreeStreamListener {
        void notifyIsFreeStream(int isFreeStream);
    }
}
