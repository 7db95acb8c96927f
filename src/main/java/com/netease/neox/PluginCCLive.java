/*
 * Plugin named "cclive" that creates CCPlayer objects for the host activity, keeps them in a list
 * and passes the activity's pause and resume to each of them. It also passes message control and
 * fetch calls to CCMsgSdk and reports whether hardware H.264 decoding is available.
 */
package com.netease.neox;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.CCMsgSdk.CCMsgSdk;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class PluginCCLive extends PluginBase {

    private Activity m_context = null;

    /**
     * Only players made by createCCPlayer and not yet passed to destroyCCPlayer receive lifecycle
     * calls.
     */
    private ArrayList<CCPlayer> m_players = new ArrayList<>();

    //<editor-fold desc="Plugin Base">
    @Override
    public String getName() {
        return "cclive";
    }

    /**
     * Must run before createCCPlayer, or new players get a null activity.
     */
    @Override
    public void onCreate(Activity context, Bundle savedInstanceState) {
        m_context = context;
    }

    @Override
    public void onPause(Activity context) {
        for (CCPlayer player : m_players) {
            player.onPause();
        }
    }

    @Override
    public void onStop(Activity context) {

    }

    @Override
    public void onResume(Activity context) {
        for (CCPlayer player : m_players) {
            player.onResume();
        }
    }

    @Override
    public void onRestart(Activity context) {

    }

    @Override
    public void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWindowFocusChanged(Activity context, boolean hasFocus) {

    }

    @Override
    public void onConfigurationChanged(Activity context, Configuration config) {

    }

    @Override
    public void onNewIntent(Activity context, Intent intent) {

    }

    @Override
    public void onSaveInstanceState(Activity context, Bundle outState) {

    }

    @Override
    public void onBackPressed(Activity context) {

    }
    //</editor-fold>

    public CCPlayer createCCPlayer() {
        CCPlayer result = new CCPlayer(m_context);
        m_players.add(result);
        return result;
    }

    /**
     * Null is ignored; destroy clears the handle and releases the player before it leaves the
     * list.
     */
    public void destroyCCPlayer(CCPlayer player) {
        if (player != null) {
            player.destroy();
            m_players.remove(player);
        }
    }

    public int controlMsg(String data, int data_len) {
        return CCMsgSdk.shareInstance().control(data, data_len);
    }

    /**
     * Returns null, not an empty array, when there are no messages.
     */
    public String[] fetchMsg() {
        List<String> result = CCMsgSdk.shareInstance().fetchMessage();
        String[] arrayResult = null;
        if (result != null && !result.isEmpty()) {
            arrayResult = new String[result.size()];
            arrayResult = result.toArray(arrayResult);
        }
        return arrayResult;
    }

    /**
     * Same test initPlayer uses to decide whether MediaCodec is enabled.
     */
    public boolean supportHardwareDecoder(){
        final String preferH264Decoder = IjkMediaPlayer.getPreferH264Decoder();
        return preferH264Decoder != null && !preferH264Decoder.isEmpty();
    }
}
