/*
 * Copies fields of a user-info response into an account key-value store as strings, with one
 * synchronous put per key, in a fixed order. It writes IDs, profile, VIP, free-time, real-name and
 * adult values. It writes the IM account pair only when present, and the chat text color only when
 * it parses.
 */
package com.netease.ncg.hex;

import android.graphics.Color;
import android.text.TextUtils;

import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class UserVariablesFiller implements Runnable {

    public final AccountKVService target;
    public final UserInfoResponse response;

    public UserVariablesFiller(AccountKVService target, UserInfoResponse response) {
        this.target = target;
        this.response = response;
    }

    @Override
    public final void run() {
        String userId = response.userId;
        // userId and nickname must be non-null. A failed check stops the run, and keys written
        // before it stay written.
        Preconditions.checkNotNullExpressionValue(userId, "resp.userId");
        target.putSync(
                "UID",
                userId
        );
        String nickname = response.nickname;
        Preconditions.checkNotNullExpressionValue(nickname, "resp.nickname");
        target.putSync(
                "NICK",
                nickname
        );
        String avatar = response.avatar;
        target.putSync(
                "AVATAR",
                avatar == null ? "" : avatar
        );
        target.putSync(
                "MY_USER_LEVEL",
                String.valueOf(response.userLevel)
        );
        target.putSync(
                "IS_VIP",
                String.valueOf(response.isVip())
        );
        target.putSync(
                "IS_PC_VIP",
                String.valueOf(response.isPcVip())
        );
        target.putSync(
                "MOBILE_FREE_USER_TIME_LEFT",
                String.valueOf(response.getMobileFreeTime())
        );
        target.putSync(
                "MOBILE_FREE_TIME_LEFT",
                String.valueOf(response.free_time_left)
        );
        target.putSync(
                "IS_MINI_VIP",
                String.valueOf(response.isMiniVip())
        );
        // toString is called directly on getAccount, getMenuVipInfoMobile and growthValue, so
        // these must be non-null. Unlike the avatar, they have no fallback.
        target.putSync(
                "ACCOUNT_NAME",
                response.getAccount().toString()
        );
        target.putSync(
                "VIP_EXPIRE_DATE",
                response.getMenuVipInfoMobile().toString()
        );
        target.putSync(
                "PC_FREE_TIME_LEFT",
                String.valueOf(response.pcFreeTimeLeft)
        );
        target.putSync(
                "MY_GROWTH_VALUE",
                response.growthValue.toString()
        );
        target.putSync(
                "HAS_REALNAME",
                String.valueOf(response.isRealNamed)
        );
        // booleanValue unboxes isAdult and isDebug, so both wrapper fields must be set.
        target.putSync(
                "IS_ADULT",
                String.valueOf(response.isAdult.booleanValue())
        );
        target.putSync(
                "DEBUG",
                String.valueOf(response.isDebug.booleanValue())
        );
        target.putSync(
                "CREATE_TIME",
                String.valueOf(response.createTime)
        );
        target.putSync(
                "DAILY_AWARD_FREE_TIME",
                String.valueOf(response.dailyAwardFreeTime)
        );
        UserInfoResponse.YunXinAccount it = response.yunXinIMAccount;
        // Without an IM account, neither IM key is written, so any earlier values stay in the
        // store.
        if (it != null) {
            String account = it.account;
            Preconditions.checkNotNullExpressionValue(account, "it.account");
            target.putSync(
                    "YUNXIN_IM_ACCOUNT",
                    account
            );
            String token = it.token;
            Preconditions.checkNotNullExpressionValue(token, "it.token");
            target.putSync(
                    "YUNXIN_IM_TOKEN",
                    token
            );
        }
        // Only a non-empty color is parsed, and the signed int is stored. For example, opaque
        // white, 0xFFFFFFFF, is stored as "-1". A value that fails to parse is logged, and the key
        // keeps its previous value.
        if (!TextUtils.isEmpty(response.chatRoomTextColor)) {
            try {
                int color = Color.parseColor(ExtFunctionsKt.toColorString(response.chatRoomTextColor));
                target.putSync(
                        "CHAT_ROOM_TEXT_COLOR",
                        String.valueOf(color)
                );
            } catch (Exception e) {
                Logger2.printErrorStack(target.tag, e);
            }
        }
    }
}
