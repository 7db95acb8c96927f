/*
 * Base type for push notifications, and the parser that turns one notification string into a typed
 * subclass. from parses the text, reads the op string, picks a subclass by it and calls that
 * subclass's fromJson. That override may call the base fromJson here to keep the raw JSON text in
 * jsonString. Most cases pass the whole root object, so subclasses read their fields from its data
 * member themselves; two cases pass only the data object. Unparsable text, an empty op and an
 * unknown op all yield null.
 */
package com.netease.android.cloud.push.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.ncg.hex.NcgLogger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知消息的基类
 * 负责解析通知消息里面的op字段，对不同的op返回对应的Response
 */
public abstract class Response implements Serializable {
    /**
     * Raw JSON text of the object last passed to the base fromJson. It is set only when a subclass
     * override calls super.fromJson.
     */
    public String jsonString;

    /**
     * Base step for subclasses: records the object's text and returns this. An override can
     * therefore end with return super.fromJson(json) and still return its own instance.
     */
    public Response fromJson(@NonNull JSONObject json) {
        jsonString = json.toString();
        return this;
    }

    @Nullable
    public static Response from(String notification) {
        JSONObject rootJson = null;
        try {
            rootJson = new JSONObject(notification);
        } catch (JSONException ignored) {
            return null;
        }

        // Read once before the switch. It is null when data is absent or not an object, and only
        // the queue_success and playing_popup_time cases use it.
        JSONObject dataJson = rootJson.optJSONObject("data");
        String op = rootJson.optString("op");
        // optString returns an empty string for a missing op, so both a missing op and an empty op
        // stop here.
        if (TextUtils.isEmpty(op)) {
            return null;
        }
        switch (op) {
            // result is delegated to ResponseResult.parseResult with the root object, instead of a
            // constructor followed by fromJson.
            case "result":
                return ResponseResult.parseResult(rootJson);
            case "live_room_mute":
                return new ResponseLiveRoomMute().fromJson(rootJson);
            case "live_room_unmute":
                return new ResponseLiveRoomUnMute().fromJson(rootJson);
            case "error":
                return new ResponseError().fromJson(rootJson);
            case "queue_status":
                return new ResponseQueueStatus().fromJson(rootJson);
            case "queue_canceled":
                return new ResponseQueueCanceled().fromJson(rootJson);
            case "queue_success":
                // Stamps the local receive time in whole seconds into the data object before
                // parsing; for example 12345678 ms becomes current = 12345. If data is absent, no
                // stamp is added and null is passed on.
                if (dataJson != null) {
                    try {
                        dataJson.put("current", System.currentTimeMillis() / 1000);
                    } catch (JSONException e) {
                        NcgLogger.printErrorStack("Response", e);
                    }
                }

                // Unlike most cases, the subclass receives the inner data object, not the root.
                return new ResponseQueueSuccess().fromJson(dataJson);
            case "games_playing_status":
                return new ResponseGamesPlayingStatus().fromJson(rootJson);
            case "order_paid":
                return new ResponsePaymentStatus().fromJson(rootJson);
            case "ticket_destroyed":
                return new ResponseTicketDestroyed().fromJson(rootJson);
            case "message":
                return new ResponseMessage().fromJson(rootJson);
            case "exit_play_id":
                return new ResponseExitPlay().fromJson(rootJson);
            case "live_room_closed":
                return new ResponseLiveRoomClosed().fromJson(rootJson);
            case "live_room_kick":
                return new ResponseLiveRoomKick().fromJson(rootJson);
            case "live_room_control_request":
                return new ResponseLiveControlRequest().fromJson(rootJson);
            case "live_room_control_kick":
                return new ResponseLiveRoomControlKick().fromJson(rootJson);
            case "live_room_microphone_kick":
                return new ResponseLiveRoomMicrophoneKick().fromJson(rootJson);
            case "current_live_room":
                return new ResponseLiveCurrentLiveRoom().fromJson(rootJson);
            case "live_started":
                return new ResponseLiveStarted().fromJson(rootJson);
            case "live_stopped":
                return new ResponseLiveStopped().fromJson(rootJson);
            case "get_control":
                return new ResponseLiveGetControl().fromJson(rootJson);
            case "microphone_status":
                return new ResponseLiveMicrophoneStatus().fromJson(rootJson);
            case "members_num":
                return new ResponseLiveMembersNum().fromJson(rootJson);
            case "chatroom_switch":
                return new ResponseLiveChatRoomSwitch().fromJson(rootJson);
            case "misc_switch":
                return new ResponseLiveMicroSwitch().fromJson(rootJson);
            case "invite_microphone":
                return new ResponseInviteMicrophone().fromJson(rootJson);
            case "invited_microphone_users":
                return new ResponseInviteMicrophoneUsers().fromJson(rootJson);
            case "upload_log":
                return new ResponseUploadLog().fromJson(rootJson);
            case "live_release_control":
                return new ResponseLiveReleaseControl().fromJson(rootJson);
            case "playing_popup_time":
                // Also receives the inner data object rather than the root, as queue_success does.
                return new ResponsePlayingPopupTime().fromJson(dataJson);
            case "micro_exit_game":
                return new ResponseMicroExitGame().fromJson(rootJson);
            case "room_setting_change":
                return new ResponseLiveRoomSettingChange().fromJson(rootJson);
            case "friend_open_live_room":
                return new ResponseFriendOpenLive().fromJson(rootJson);
            case "block_op":
                return new ResponseBlockOp().fromJson(rootJson);
            case "live_room_vote_initiated":
                return new ResponseLiveRoomVoteInitiated().fromJson(rootJson);
            case "private_chat_switch":
                return new ResponsePrivateChatSwitch().fromJson(rootJson);
            case "user_group_chat_switch":
                return new ResponseGroupChatSwitch().fromJson(rootJson);
            case "push_user_single_config":
                return new ResponseUserConfigUpdate().fromJson(rootJson);
            case "level_changed":
                return new ResponseUserLevel().fromJson(rootJson);
            case "input_action":
                return new ResponseInputAction().fromJson(rootJson);
            case "game_free":
                return new ResponseGameFree().fromJson(rootJson);
            case "cancellation_by_other_endpoint":
                return new ResponseCancellationByOtherEndpoint().fromJson(rootJson);
            case "drm_time_out_notify":
                return new ResponseRunOutTimeQuit().fromJson(rootJson);
            case "user_follow":
                return new ResponseUserFollow().fromJson(rootJson);
            case "pc_free_time_last_week_expired":
                return new ResponsePcWeekExpired().fromJson(rootJson);
            case "toast":
                return new ResponseToast().fromJson(rootJson);
            case "top_toast":
                return new ResponseTopToast().fromJson(rootJson);
            case "user_is_support_1080":
                return new ResponseSupport1080().fromJson(rootJson);
            case "bitrate_control_enabled":
                return new ResponseAutoQuality().fromJson(rootJson);
            case "micro_guided_pay_toast":
                return new ResponseMicroGuidedPayToast().fromJson(rootJson);
            case "change_download_bandwidth":
                return new ResponseChangeDownloadBandwidth().fromJson(rootJson);
            // Any op not listed yields null, including one that differs only in letter case, since
            // string switches compare exactly.
            default:
                return null;
        }
    }
}
