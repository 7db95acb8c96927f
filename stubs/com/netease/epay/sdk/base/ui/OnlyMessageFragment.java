// Stand-in for the wallet SDK's OnlyMessageFragment: a message dialog with one confirm button;
// the button closes it and reports code and message to the callback.
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class OnlyMessageFragment extends SdkFragment {
    private String code;
    private String msg;
    private IOnlyMessageCallback callback;

    public interface IOnlyMessageCallback {
        void callback(String errorCode, String errorDesc);
    }

    public static OnlyMessageFragment getInstance(String code, String msg, IOnlyMessageCallback callback) {
        OnlyMessageFragment f = new OnlyMessageFragment();
        f.code = code;
        f.msg = msg;
        f.callback = callback;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return MessageCard.build(inflater.getContext(), null, msg, code, new String[]{"确定"},
                new View.OnClickListener[]{v -> {
                    dismissAllowingStateLoss();
                    if (callback != null) {
                        callback.callback(code, msg);
                    }
                }});
    }

    /** Modal: only the button closes it. */
    @Override
    protected boolean onDialogBackPressed() {
        return true;
    }
}
