/*
 * Base fragment for screens hosted by a BaseMiniActivity: it records that activity when attached
 * and offers empty hooks for activity results, back presses, key and touch events, visibility
 * changes and resource release, which subclasses override. releaseResources runs each time the
 * fragment's view is destroyed.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

public class BaseMiniFragment extends Fragment {
    public BaseMiniActivity miniActivity;

    public void onActivityResult2(int i, int i2, Intent intent) {
    }

    public boolean onBackPressed() {
        return false;
    }

    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        return false;
    }

    public void releaseResources() {
    }

    public void onVisible() {
    }

    public void onInvisible() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseMiniActivity) {
            this.miniActivity = (BaseMiniActivity) context;
            return;
        }
        // Attaching to any other context throws, so miniActivity is set for every attached
        // instance.
        throw new IllegalAccessError("only call this at BaseMiniActivity's fragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    public final BaseMiniActivity getMiniActivity() {
        BaseMiniActivity baseMiniActivity = this.miniActivity;
        return baseMiniActivity;
    }
}
