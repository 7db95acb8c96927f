/*
 * Decides whether a game's free-time and pricing confirmation still matches its current state. It
 * parses the entity's confirmDetail JSON into a FreeTimeInfo. The wrapped listener gets true only
 * when every field matches the GameInfo captured at construction: the original and current coin
 * cost, the free-window begin and end, and the daily-free and limited-time trial flags. A missing
 * or empty detail gives false.
 */
package com.netease.ncg.hex;

import com.google.gson.Gson;
import com.netease.android.cloudgame.plugin.export.data.TrialGameRemainResp;

public final class TrialRemainCheckCallback implements
        Callbacks.ResultListener {

    public final Callbacks.ResultListener $callback;
    @SuppressWarnings("PropertyName")
    public final GameInfo $gameInfo;
    public final GameConfigService this$0;

    public TrialRemainCheckCallback(GameConfigService gameConfigService,
                                    Callbacks.ResultListener resultCallback, GameInfo gameInfo) {
        this.this$0 = gameConfigService;
        this.$callback = resultCallback;
        this.$gameInfo = gameInfo;
    }

    @Override
    public void onResult(Object result) {
        boolean z;
        GameConfigEntity gameConfigEntity2 = (GameConfigEntity) result;
        FreeTimeInfo freeTimeInfo = null;
        String str = gameConfigEntity2 != null ? gameConfigEntity2.confirmDetail : null;
        // A null entity, a null detail and "" all set z, which skips parsing and makes the final
        // result false.
        if (str == null || str.length() == 0) {
            z = true;
        } else {
            z = false;
        }
        if (!z) {
            freeTimeInfo = new Gson().fromJson(str, FreeTimeInfo.class);
        }
        Callbacks.ResultListener resultCallback = this.$callback;
        // A null gameInfo throws only when a listener is present; with no listener nothing is
        // checked.
        if (resultCallback != null) {
            GameConfigService service = this.this$0;
            GameInfo gameInfo = this.$gameInfo;
            if (service == null) {
                throw null;
            }
            if (gameInfo != null) {
                GameInfo.FreeTime freeTime = gameInfo.freeTime;
                TrialGameRemainResp trialRemain = gameInfo.trialRemainResp;
                // A missing freeTime compares as 0 and a missing trialRemainResp as false. So a
                // detail with freeBeginTime 0, freeEndTime 0 and both flags false still matches a
                // game that has neither object, provided the coin values match.
                resultCallback.onResult(Boolean.valueOf(freeTimeInfo != null
                        && freeTimeInfo.originalCoinsConsume == gameInfo.originalCoinsConsume
                        && freeTimeInfo.coinsConsume == gameInfo.coinsConsume
                        && freeTimeInfo.freeBeginTime == (freeTime != null ? freeTime.beginTime : 0L)
                        && freeTimeInfo.freeEndTime == (freeTime != null ? freeTime.endTime : 0L)
                        && freeTimeInfo.isDailyFree == (trialRemain != null ? trialRemain.isDaily() : false)
                        && freeTimeInfo.isLimitTime == (trialRemain != null ? trialRemain.isLimit() : false)));
            } else {
                Intrinsics.throwParameterIsNullException("gameInfo");
                throw null;
            }
        }
    }
}
