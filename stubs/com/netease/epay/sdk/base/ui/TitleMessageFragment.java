// Stand-in for the wallet SDK's TitleMessageFragment: a message dialog (optional title) with one
// button that closes it and runs the callback.
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TitleMessageFragment extends SdkFragment {
    private String title;
    private String msg;
    private String btnContent;
    private Callback callback;

    public interface Callback {
        void onClick();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return MessageCard.build(inflater.getContext(), title, msg, null,
                new String[]{btnContent != null ? btnContent : "确定"},
                new View.OnClickListener[]{v -> {
                    dismissAllowingStateLoss();
                    if (callback != null) {
                        callback.onClick();
                    }
                }});
    }

    /** Modal: only the button closes it. */
    @Override
    protected boolean onDialogBackPressed() {
        return true;
    }

    public static class Builder {
        private final TitleMessageFragment f = new TitleMessageFragment();

        public Builder setTitle(String title) {
            f.title = title;
            return this;
        }

        public Builder setMsg(String msg) {
            f.msg = msg;
            return this;
        }

        public Builder setBtnContent(String btnContent) {
            f.btnContent = btnContent;
            return this;
        }

        public Builder setCallback(Callback callback) {
            f.callback = callback;
            return this;
        }

        public TitleMessageFragment build() {
            return f;
        }
    }
}
