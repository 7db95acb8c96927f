// Stand-in for the wallet SDK's TwoButtonMessageFragment: a message dialog with a left and a right
// button; either closes it and then runs the callback's click.
package com.netease.epay.sdk.base.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TwoButtonMessageFragment extends SdkFragment {
    private ITwoBtnFragCallback callback;

    public interface ITwoBtnFragCallback {
        default String getCode() {
            return null;
        }

        String getMsg();

        default String getLeft() {
            return "取消";
        }

        default String getRight() {
            return "确定";
        }

        void leftClick();

        void rightClick();
    }

    public static TwoButtonMessageFragment getInstance(ITwoBtnFragCallback callback) {
        TwoButtonMessageFragment f = new TwoButtonMessageFragment();
        f.callback = callback;
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (callback == null) {
            dismissAllowingStateLoss();
            return null;
        }
        return MessageCard.build(inflater.getContext(), null, callback.getMsg(), callback.getCode(),
                new String[]{callback.getLeft(), callback.getRight()},
                new View.OnClickListener[]{v -> {
                    dismissAllowingStateLoss();
                    callback.leftClick();
                }, v -> {
                    dismissAllowingStateLoss();
                    callback.rightClick();
                }});
    }

    /** Modal: only the buttons close it. */
    @Override
    protected boolean onDialogBackPressed() {
        return true;
    }
}
