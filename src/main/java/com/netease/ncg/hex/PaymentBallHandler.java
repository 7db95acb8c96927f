/*
 * Fetches user privilege data with a GET request to the given URL. On success the result goes to
 * sendPrivilegeTip; on failure only the code and message are logged.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.network.SimpleHttp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PaymentBallHandler extends SimpleHttp.GetRequest<UserPrivilegeData> {

  // Checks the user's privilege data and posts a NotifyCenter.Notice with the queue privilege tips
  public static void sendPrivilegeTip(UserPrivilegeData data) {
    // No notice is posted when there is no privilege dictionary or passNum is zero. Minutes are
    // rounded up to whole seconds before formatting: for example, 1.51 minutes gives ceil(90.6) =
    // 91 seconds. endTime is read as seconds since the epoch, hence the multiplication by 1000 for
    // Date.
    if (data.privilegeDict != null && data.privilegeDict.passNum > 0) {
      try {
        ((MessageBus) BusRegistry.GLOBAL_POLICY).post(
            new NotifyCenter.Notice(
                CGApp.getContext()
                    .getString(
                        R.string.gaming_user_queue_privilege_tips,
                        data.privilegeDict.passNum,
                        TimeFormat.formatter
                            .formatDuration((long) Math.ceil(data.privilegeDict.minutes * 60.)),
                        new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss", Locale.CHINA)
                            .format(new Date(1000L * data.privilegeDict.endTime)))));
      } catch (Exception e) {
        Logger2.printErrorStack("PaymentBallHandler", e);
      }
    }
  }

  public PaymentBallHandler(FreeTimeBall ball, String url) {
    super(url);
    failureCallback =
        ((code, msg) ->
            Logger2.error("PaymentBallHandler", "code:" + code + " msg:" + msg));
    successCallback = PaymentBallHandler::sendPrivilegeTip;
  }
}
