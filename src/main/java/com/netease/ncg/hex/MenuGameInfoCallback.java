package com.netease.ncg.hex;

import com.netease.android.cloudgame.gaming.view.menu.MobileMenuQualityView;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

/**
 * GET request for game info, made from the mobile menu's quality view. The constructor installs
 * success and failure callbacks that capture the session, the code and the user info. On success,
 * an enabled config lets the view apply the quality; otherwise, and on any request failure, the
 * view shows the pay dialog for the session.
 */
public class MenuGameInfoCallback extends SimpleHttp.GetRequest<GameInfo> {
    public final MobileMenuQualityView menuQualityView;
    public final GamingRuntime inputSender;
    public final String gameCode;
    public final UserInfoResponse userInfo;
    public void handleGameInfo(GamingRuntime session, String quality, UserInfoResponse response, GameInfo gameInfo) {
        // A null config is treated the same as a disabled one and leads to the pay dialog.
        if (gameInfo.config != null && gameInfo.config.enabled) {
            this.menuQualityView.setQuality(session, quality);
        } else {
            this.menuQualityView.showPayDialog(session);
        }
    }
    public MenuGameInfoCallback(MobileMenuQualityView view, String path, GamingRuntime session, String code, UserInfoResponse response) {
        super(path);
        this.menuQualityView = view;
        this.inputSender = session;
        this.gameCode = code;
        this.userInfo = response;
        {
            GamingRuntime session2 = this.inputSender;
            String quality = this.gameCode;
            UserInfoResponse response2 = this.userInfo;
            // The lambdas capture locals copied from the fields, and the gameCode field is the
            // value handleGameInfo receives as its quality string.
            this.successCallback = (resp) -> this.handleGameInfo(session2, quality, response2, resp);
        }
        {
            GamingRuntime session2 = this.inputSender;
            UserInfoResponse response2 = this.userInfo;
            this.failureCallback = (code2, msg) -> {
                NcgLogger.logError("get game info error, code = " + code2 + ", msg = " + msg);
                this.menuQualityView.showPayDialog(session2);
            };
        }
    }
}
