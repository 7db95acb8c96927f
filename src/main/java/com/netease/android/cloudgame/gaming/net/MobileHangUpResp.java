package com.netease.android.cloudgame.gaming.net;

import com.netease.android.cloudgame.network.SimpleHttp;

/**
 * Reply of the start-hang-up request (POST /api/v2/game-hang-up, operate_type 1). Only its
 * arrival matters: it is handed on as the hang-up result.
 */
public class MobileHangUpResp extends SimpleHttp.Response {
}
