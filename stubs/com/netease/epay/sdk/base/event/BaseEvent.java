// Stand-in for the wallet SDK's BaseEvent: the outcome a screen hands to its controller.
package com.netease.epay.sdk.base.event;

import androidx.fragment.app.FragmentActivity;

public class BaseEvent {
    public String code;
    public String msg;
    public FragmentActivity activity;
    /** Extra data of the outcome, passed on as the controller result's obj. */
    public Object obj;

    public BaseEvent(String code, String msg, FragmentActivity activity) {
        this.code = code;
        this.msg = msg;
        this.activity = activity;
    }
}
