// Stand-in for ijkplayer's IjkMediaPlayer (CC player build; not served by any registry). It hands
// playback on to android.media.MediaPlayer. It has no GL texture output: getTextureName is 0, no
// frame is reported through OnRequestUpdateTexture, and the sound plays. Live play has no CC
// service to sign in to, so the given url is played as it is; no bit-rate list, statistics or
// free-stream state is ever reported.
package tv.danmaku.ijk.media.player;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Wraps a single android.media.MediaPlayer that is created on first StartPlay and reused until
 * release. StartPlay resets it and prepares it asynchronously. The prepared callback then applies
 * the stored volume and mute state and starts playback. The completion callback seeks back to zero
 * and plays again until the loop count is reached, and only then tells the completion listener.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private static final String TAG = "IjkMediaPlayer";

    private MediaPlayer player;
    private boolean prepared;
    private float volume = 1f;
    private boolean muted;
    private int loopCount = 1;
    private int playsDone;
    private boolean devMode;
    private boolean mediaCodecEnabled;
    private boolean startLiveOnGameWorkThread;
    private boolean videoDisplayPaused;
    private final Map<String, String> formatOptions = new HashMap<>();

    private OnErrorListener onErrorListener;
    private OnInfoListener onInfoListener;
    private OnCompletionListener onCompletionListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private OnRequestUpdateTexture onRequestUpdateTexture;
    private onGetVbrListListener onGetVbrListListener;
    private onReportStatics onReportStatics;
    private onNotifyIsFreeStreamListener onNotifyIsFreeStreamListener;

    /** Name of a hardware H.264 decoder on this device, or "" when there is none. */
    public static String getPreferH264Decoder() {
        try {
            MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
            for (MediaCodecInfo info : infos) {
                if (info.isEncoder() || !supports(info, "video/avc")) {
                    continue;
                }
                boolean hardware;
                if (Build.VERSION.SDK_INT >= 29) {
                    hardware = info.isHardwareAccelerated();
                } else {
                    String name = info.getName();
                    hardware = !name.startsWith("OMX.google.") && !name.startsWith("c2.android.");
                }
                if (hardware) {
                    return info.getName();
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "codec list unavailable", e);
        }
        return "";
    }

    private static boolean supports(MediaCodecInfo info, String mime) {
        for (String type : info.getSupportedTypes()) {
            if (type.equalsIgnoreCase(mime)) {
                return true;
            }
        }
        return false;
    }

    public void setDevMode(boolean devMode) {
        this.devMode = devMode;
    }

    /** MediaPlayer picks its decoders itself; the choice is only kept. */
    public void setMediaCodecEnabled(boolean enabled) {
        this.mediaCodecEnabled = enabled;
    }

    public void setLoopLocalFileNumber(int loop) {
        this.loopCount = loop;
    }

    /** Kept only: MediaPlayer takes no request headers without a Context. */
    public void setAvFormatOption(String key, String value) {
        formatOptions.put(key, value);
    }

    public void enableStartLiveOnGameWorkThread(boolean enable) {
        this.startLiveOnGameWorkThread = enable;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    public void setOnInfoListener(OnInfoListener listener) {
        this.onInfoListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }

    public void setOnReUpdateTextureListener(OnRequestUpdateTexture listener) {
        this.onRequestUpdateTexture = listener;
    }

    public void setOnGetVbrListListener(onGetVbrListListener listener) {
        this.onGetVbrListListener = listener;
    }

    public void setOnReportStatics(onReportStatics listener) {
        this.onReportStatics = listener;
    }

    public void setNotifyIsFreeStreamListener(onNotifyIsFreeStreamListener listener) {
        this.onNotifyIsFreeStreamListener = listener;
    }

    /** Live play: the url is played as it is. Returns 0 when playback was started, -1 otherwise. */
    public int StartPlay(String url, String src, String urs, int gameUid, String deviceId, String vbr, String extraInfo, boolean freeFlow) {
        return StartPlay(url);
    }

    /** Returns 0 when preparing started (playback begins once prepared), -1 otherwise. */
    public int StartPlay(String url) {
        try {
            MediaPlayer mp = mediaPlayer();
            mp.reset();
            prepared = false;
            playsDone = 0;
            mp.setDataSource(url);
            mp.prepareAsync();
            return 0;
        } catch (Exception e) {
            Log.w(TAG, "StartPlay " + url, e);
            return -1;
        }
    }

    private MediaPlayer mediaPlayer() {
        if (player != null) {
            return player;
        }
        final MediaPlayer mp = new MediaPlayer();
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                prepared = true;
                applyVolume();
                p.start();
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                prepared = false;
                OnErrorListener listener = onErrorListener;
                return listener != null && listener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer p, int what, int extra) {
                OnInfoListener listener = onInfoListener;
                return listener != null && listener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
        mp.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer p) {
                OnSeekCompleteListener listener = onSeekCompleteListener;
                if (listener != null) {
                    listener.onSeekComplete(IjkMediaPlayer.this);
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                // A loop count above 1 plays the source that many times in all.
                playsDone++;
                if (playsDone < loopCount) {
                    p.seekTo(0);
                    p.start();
                    return;
                }
                OnCompletionListener listener = onCompletionListener;
                if (listener != null) {
                    listener.onCompletion(IjkMediaPlayer.this);
                }
            }
        });
        player = mp;
        return mp;
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public void start() {
        if (player == null) {
            throw new IllegalStateException("not started");
        }
        player.start();
    }

    @Override
    public void pause() {
        if (player == null) {
            throw new IllegalStateException("not started");
        }
        player.pause();
    }

    public void seekTo(long msec) {
        if (player == null) {
            throw new IllegalStateException("not started");
        }
        player.seekTo((int) msec);
    }

    @Override
    public void stop() {
        if (player == null) {
            return;
        }
        try {
            player.stop();
        } catch (IllegalStateException e) {
            player.reset();
        }
        prepared = false;
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        prepared = false;
    }

    public void setVolume(float left, float right) {
        this.volume = Math.max(left, right);
        applyVolume();
    }

    /** m != 0 mutes, 0 gives the volume back. */
    public void setMuted(int m) {
        this.muted = m != 0;
        applyVolume();
    }

    private void applyVolume() {
        if (player != null) {
            float v = muted ? 0f : volume;
            player.setVolume(v, v);
        }
    }

    /** There is no video output to pause or resume; the state is only kept. */
    public void pauseVideoDisplay() {
        videoDisplayPaused = true;
    }

    public void resumeVideoDisplay() {
        videoDisplayPaused = false;
    }

    /** No texture is ever filled, so there is nothing to update. */
    public void updateTextureContent() {
    }

    public int getTextureName() {
        return 0;
    }

    /** No CC service is reachable to give a live url. */
    public void onGetLiveUrl(int extra) {
        Log.w(TAG, "onGetLiveUrl " + extra + ": no live service");
    }

    @Override
    public long getDuration() {
        return player != null && prepared ? player.getDuration() : 0;
    }

    @Override
    public long getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public int getVideoWidth() {
        return player != null && prepared ? player.getVideoWidth() : 0;
    }

    @Override
    public int getVideoHeight() {
        return player != null && prepared ? player.getVideoHeight() : 0;
    }
}
