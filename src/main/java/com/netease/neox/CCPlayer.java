/*
 * Wraps one IjkMediaPlayer for native code: the play methods create the player lazily and start a
 * live or on-demand stream, and its listener callbacks are forwarded to static native methods that
 * receive a handle. Every native call is made inside a block synchronized on this object, and only
 * while the handle is non-zero; setHandle(0) therefore stops all later events. Login, user,
 * extra-info, bitrate and free-flow values are only stored, and playLive reads them when a stream
 * starts, so they must be set before playing. Texture refreshes are flagged by a player callback
 * and applied later by updateExternal.
 */
package com.netease.neox;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CCPlayer implements IMediaPlayer.onGetVbrListListener, IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener, IMediaPlayer.OnRequestUpdateTexture,
        IMediaPlayer.OnCompletionListener, IMediaPlayer.onReportStatics,
        IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.onNotifyIsFreeStreamListener
{
    /**
     * Used only in playLive to look up the TelephonyManager when no device id was given.
     */
    private Activity m_context = null;

    private IjkMediaPlayer m_player = null;

    /**
     * While null or empty, playLive reports an error to native and starts nothing.
     */
    private String m_src = null;
    private String m_urs = null;
    private int m_game_uid = 0;
    private String m_device_id = null;
    private String m_extra_info = "";

    private int m_width = 0;
    private int m_height = 0;

    /**
     * Stays "" until setVbr or the player's setVbrList callback sets it; it is passed to StartPlay
     * on every live start.
     */
    private String m_curVbr = "";
    /**
     * Null until the player reports its list; while null, setVbr accepts any non-empty value.
     */
    private List<String> m_vbrList = null;

    /**
     * Last URL passed to a play method; setVbr restarts live playback with it.
     */
    private String m_url = null;

    /**
     * Set by onRequestUpdateTexture and cleared by updateExternal, both under this object's lock.
     */
    private boolean m_update_texture = false;

    /**
     * Zero means no native receiver; it is read and written only under this object's lock.
     */
    private long m_handle = 0;

    /**
     * Once true it stays true for this object, so nativeOnVideoReady fires at most once per
     * CCPlayer.
     */
    private boolean m_is_video_ready = false;

    private boolean m_is_free_flow = false;

    /**
     * Applied to each new player in initPlayer, and to the current one by setLoopCount.
     */
    private int m_loop_count = 1;

    private float m_play_rate = 1.0f;

    /**
     * Read by onInfo on every event, but passed to the player only when initPlayer creates it.
     */
    private boolean m_is_start_live_on_gamework_thread = false;

    public CCPlayer(Activity context) {
        m_context = context;
    }

    /**
     * The handle is cleared before release so that callbacks raised during release reach no native
     * receiver; unlike stop(), listeners stay attached and stop() is not called.
     */
    void destroy() {
        setHandle(0);
        if (m_player != null) {
            m_player.release();
            m_player = null;
        }
    }

    public int getTextureName(){
        if (m_player != null) {
            return m_player.getTextureName();
        } else {
            return 0;
        }
    }

    /**
     * Does nothing while a player exists, so the loop count, codec choice and game-thread flag are
     * fixed at creation; MediaCodec is enabled only when the library reports a preferred H.264
     * decoder.
     */
    private void initPlayer() {
        if (m_player == null) {
            m_player = new IjkMediaPlayer();

            m_player.setDevMode(false);

            final String preferH264Decoder = IjkMediaPlayer.getPreferH264Decoder();
            m_player.setMediaCodecEnabled(preferH264Decoder != null && !preferH264Decoder.isEmpty());

            m_player.setOnGetVbrListListener(this);
            m_player.setOnErrorListener(this);
            m_player.setOnInfoListener(this);
            m_player.setOnReUpdateTextureListener(this);
            m_player.setOnCompletionListener(this);
            m_player.setOnReportStatics(this);
            m_player.setOnSeekCompleteListener(this);
            m_player.setNotifyIsFreeStreamListener(this);
            m_player.setLoopLocalFileNumber(m_loop_count);
            m_player.setAvFormatOption("user-agent", "cc_android_player_sdk");

            Log.d("NeoXCCPlayer", "Debug initPlayer: " + m_is_start_live_on_gamework_thread);
            m_player.enableStartLiveOnGameWorkThread(m_is_start_live_on_gamework_thread);
        }
    }

    /**
     * If the player is already playing, nothing starts, but the URL is still stored for a later
     * setVbr restart.
     */
    public void playLive(String url) {
        m_url = url;
        initPlayer();

        if (!m_player.isPlaying()) {
            if (m_src == null || m_src.isEmpty()) {
                synchronized (this) {
                    if (m_handle != 0)
                        nativeOnError(m_handle);
                }
                return;
            }
            String urs = m_urs;
            String deviceId = m_device_id;
            // Without an account from login, a fixed placeholder account name is sent.
            if (urs == null || urs.isEmpty())
                urs = "guest@mail.example";

            // Any exception from the device-id lookup is treated like a null id, and a null id
            // becomes the literal "whatever".
            if (deviceId == null || deviceId.isEmpty()) {
                try {
                    TelephonyManager tm = (TelephonyManager)m_context.getSystemService(Context.TELEPHONY_SERVICE);
                    deviceId = tm.getDeviceId();

                } catch (Exception e) {
                    deviceId = null;
                    Log.e("NeoXCCPlayer", "getDeviceId failed");
                }

                if (deviceId == null)
                    deviceId = "whatever";
            }

            // A non-zero return is reported to native as an error.
            int ret = m_player.StartPlay(url, m_src, urs, m_game_uid, deviceId, m_curVbr, m_extra_info, m_is_free_flow);
            if (ret != 0) {
                synchronized (this) {
                    if (m_handle != 0)
                        nativeOnError(m_handle);
                }
            }
        }
    }

    public void enableFreeFlow(boolean enable) {
        m_is_free_flow = enable;
    }

    public boolean isFreeFlowEnabled() {
        return m_is_free_flow;
    }

    /**
     * Starts from the URL alone; login, user info, bitrate and free-flow values are not sent.
     */
    public void playVOD(String url) {
        m_url = url;
        initPlayer();

        if (!m_player.isPlaying()) {
            int ret = m_player.StartPlay(url);
            if (ret != 0) {
                synchronized (this) {
                    if (m_handle != 0)
                        nativeOnError(m_handle);
                }
            }
        }
    }

    /**
     * Only the source and account are kept; the password is not stored.
     */
    public void login(String src, String urs, String password) {
        m_src = src;
        m_urs = urs;
    }

    public void setUserInfo(int gameUid, String device_id) {
        m_game_uid = gameUid;
        m_device_id = device_id;
    }

    public void setExtraInfo(String extra_info) {
        if (extra_info == null) {
            m_extra_info = "";
        } else {
            m_extra_info = extra_info;
        }
    }

    /**
     * Listeners are detached before stop and release so that the stopping player calls back into
     * nothing here; the handle is kept, unlike destroy().
     */
    public void stop() {
        if (m_player != null) {
            m_player.setOnGetVbrListListener(null);
            m_player.setOnErrorListener(null);
            m_player.setOnInfoListener(null);
            m_player.setOnReUpdateTextureListener(null);
            m_player.setOnCompletionListener(null);
            m_player.setOnReportStatics(null);
            m_player.setOnSeekCompleteListener(null);
            m_player.setNotifyIsFreeStreamListener(null);

            m_player.stop();
            m_player.release();
            m_player = null;
        }
    }

    public void setVolume(float volume) {
        if (m_player != null) {
            m_player.setVolume(volume, volume);
        }
    }

    /**
     * Before a list is known, any non-empty value is taken. After that, with list ["a","b"] and
     * current "a", setVbr("b") stores "b", releases the player and calls playLive again, while "a"
     * or "c" change nothing. Without a player the value is only stored for the next playLive.
     */
    public void setVbr(String vbr) {
        if (vbr == null || vbr.isEmpty())
            return;

        boolean doStop = false;
        boolean doPlay = false;
        if (m_vbrList == null) {
            m_curVbr = vbr;
            doStop = true;
            if (m_player != null)
                doPlay = true;
        } else {
            if (!m_curVbr.equals(vbr) && m_vbrList.contains(vbr)) {
                m_curVbr = vbr;
                doStop = true;
                if (m_player != null)
                    doPlay = true;
            }
        }

        if (doStop && m_player != null) {
            m_player.stop();
            m_player.release();
            m_player = null;
        }

        // m_player is null here, so playLive builds a fresh player with the new bitrate.
        if (doPlay && m_url != null && !m_url.isEmpty())
            playLive(m_url);
    }

    public int getWidth() {
        return m_width;
    }

    public int getHeight() {
        return m_height;
    }

    /**
     * Clears the flag first, so each texture request is pushed to the player at most once.
     */
    public void updateExternal() {
        synchronized (this) {
            if (m_update_texture && m_player != null) {
                m_update_texture = false;
                m_player.updateTextureContent();
            }
        }
    }

    public void setHandle(long handle) {
        synchronized (this) {
            m_handle = handle;
        }
    }

    public long getDuration() {
        if (m_player != null) {
            return m_player.getDuration();
        } else {
            return 0;
        }
    }

    public long getCurrentPosition() {
        if (m_player != null) {
            return m_player.getCurrentPosition();
        } else {
            return 0;
        }
    }

    /**
     * An IllegalStateException from the player is reported to native as an error instead of being
     * thrown to the caller; resume and seekTo do the same.
     */
    public void pause() {
        if (m_player != null) {
            try {
                m_player.pause();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
                synchronized (this) {
                    if (m_handle != 0)
                        nativeOnError(m_handle);
                }
            }
        }
    }

    public void resume() {
        if (m_player != null) {
            try {
                m_player.start();
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
                synchronized (this) {
                    if (m_handle != 0)
                        nativeOnError(m_handle);
                }
            }
        }
    }

    public void seekTo(long msec) {
        if (m_player != null) {
            try {
                m_player.seekTo(msec);
            } catch (IllegalStateException ise) {
                ise.printStackTrace();
                synchronized (this) {
                    if (m_handle != 0)
                        nativeOnError(m_handle);
                }
            }
        }
    }

    public void GetLiveUrl(int extra) {
        Log.d("NeoXCCPlayer", "Debug GetLiveUrl: " + extra);
        if (m_player != null) {
            m_player.onGetLiveUrl(extra);
        }
    }

    public void enableStartLiveOnGameWorkThread(boolean enable) {
        Log.d("NeoXCCPlayer", "Debug enableStartLiveOnGameWorkThread: " + enable + ", " + m_is_start_live_on_gamework_thread);
        m_is_start_live_on_gamework_thread = enable;
    }

    public void setLoopCount(int loop) {
        m_loop_count = loop;
        if (m_player != null) {
            m_player.setLoopLocalFileNumber(loop);
        }
    }

    public int getLoopCount() {
        return m_loop_count;
    }

    public void setPlayRate(float rate) {
        m_play_rate = rate;
        if (m_player != null) {
        }
    }

    public float getPlayRate() {
        return m_play_rate;
    }

    /**
     * setMuted takes an int, 0 to unmute and 1 to mute, matching onPause.
     */
    public void onResume() {
        if (m_player != null) {
            m_player.resumeVideoDisplay();
            m_player.setMuted(0);
        }
    }

    public void onPause() {
        if (m_player != null) {
            m_player.pauseVideoDisplay();
            m_player.setMuted(1);
        }
    }

    public void onDestroy() {
        setHandle(0);
        if (m_player != null) {
            m_player.release();
            m_player = null;
        }
    }

    /**
     * The list is stored even without a player, but the current value and the native notice need a
     * live player; toArray fills a new array of the list's size.
     */
    @Override
    public void setVbrList(List<String> vbrList, String curVbr) {
        m_vbrList = vbrList;
        if (m_player != null) {
            m_curVbr = curVbr;
            synchronized (this) {
                if (m_handle != 0) {
                    String[] vbrs = new String[vbrList.size()];
                    nativeOnGetVbrList(m_handle, m_curVbr, vbrList.toArray(vbrs));
                }
            }
        }
    }

    /**
     * Only what == 3000 is forwarded, and only when the game-thread flag is set; every event
     * returns true.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        Log.d("NeoXCCPlayer", "Debug OnInfo: " + what + ", " + extra + ", " + m_is_start_live_on_gamework_thread + ", " + m_handle);
        switch (what) {
            case 3000:
                if (m_player != null && m_is_start_live_on_gamework_thread) {
                    synchronized (this) {
                        if (m_handle != 0) {
                            Log.d("NeoXCCPlayer", "Debug call nativeOnInfo: " + m_handle + ", " + extra );
                            nativeOnInfo(m_handle, extra);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
        Log.e("NeoXCCPlayer", "Error: "+framework_err+","+impl_err);
        synchronized (this) {
            if (m_handle != 0) {
                nativeOnError(m_handle);
            }
        }
        return true;
    }

    /**
     * The size is read on each request; the first request with a player and non-zero handle also
     * fires nativeOnVideoReady.
     */
    @Override
    public void onRequestUpdateTexture() {
        synchronized (this) {
            if (m_player != null) {
                m_width = m_player.getVideoWidth();
                m_height = m_player.getVideoHeight();
            }

            m_update_texture = true;
            if (!m_is_video_ready && m_player != null && m_handle != 0) {
                m_is_video_ready = true;
                nativeOnVideoReady(m_handle);
            }
        }
    }

    /**
     * Also requires positive dimensions, so being marked ready by onCompletion alone is not
     * enough.
     */
    public boolean isVideoReady() {
        return m_is_video_ready && m_width > 0 && m_height > 0;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        synchronized (this) {
            if (m_player != null && m_handle != 0) {
                m_is_video_ready = true;
                nativeOnVideoComplete(m_handle);
            }
        }
    }

    @Override
    public void reportHttpStatics(String stat) {
        synchronized (this) {
            if (m_handle != 0) {
                nativeOnReportStat(m_handle, stat);
            }
        }
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        synchronized (this) {
            if (m_player != null && m_handle != 0) {
                nativeOnSeekComplete(m_handle);
            }
        }
    }

    /**
     * With free flow enabled, a report of 0 sets it false and sends false to native; a later
     * report of 1 sets it true but sends nothing, because the old value was false.
     */
    @Override
    public void notifyIsFreeStream(int isFreeStream) {
        synchronized (this) {
            if (m_player != null && m_handle != 0) {
                boolean oldFreeFlow = m_is_free_flow;
                m_is_free_flow = isFreeStream != 0;
                // only reported when free flow was enabled before
                if (oldFreeFlow) {
                    nativeOnFreeFlow(m_handle, m_is_free_flow);
                }
            }
        }
    }

    /**
     * Static, so the native side tells receivers apart only by the handle argument.
     */
    public static native void nativeOnGetVbrList(long handle, String curVbr, String[] vbrs);
    public static native void nativeOnError(long handle);
    public static native void nativeOnVideoReady(long handle);
    public static native void nativeOnVideoComplete(long handle);
    public static native void nativeOnReportStat(long handle, String stat);
    public static native void nativeOnSeekComplete(long handle);
    public static native void nativeOnFreeFlow(long handle, boolean isFreeFlow);
    public static native void nativeOnInfo(long handle, int extra);
}
