// Stand-in for the wallet SDK's LogicUtil: JSON put helpers, phone formatting, and showing/hiding
// the SDK's fragments in a FragmentActivity (full-screen fragments go into android.R.id.content,
// the others show as dialogs).
package com.netease.epay.sdk.base.util;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.netease.epay.sdk.base.ui.IFullScreenFragment;
import com.netease.epay.sdk.base.ui.SdkFragment;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class LogicUtil {

    public static void jsonPut(JSONObject json, String key, Object value) {
        if (json == null || key == null) {
            return;
        }
        try {
            json.put(key, value);
        } catch (JSONException e) {
            ExceptionUtil.printException(e, null);
        }
    }

    /** Copies every entry of src into dst, replacing equal keys. */
    public static void jsonPutAll(JSONObject dst, JSONObject src) {
        if (dst == null || src == null) {
            return;
        }
        Iterator<String> keys = src.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            jsonPut(dst, key, src.opt(key));
        }
    }

    /** "13812345678" becomes "138 1234 5678"; other lengths are returned unchanged. */
    public static String formatPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }

    /** Hides the SDK fragments on screen and shows this one. */
    public static void showFragmentWithHide(Fragment fragment, FragmentActivity activity, boolean allowStateLoss) {
        show(fragment, fragment.getClass().getSimpleName(), activity, true, allowStateLoss);
    }

    public static void showFragmentWithConfig(Fragment fragment, String tag, FragmentActivity activity,
                                              boolean hideOthers, boolean allowStateLoss) {
        show(fragment, tag, activity, hideOthers, allowStateLoss);
    }

    /** Shows the fragment on top of the others, which stay visible. */
    public static void showFragmentKeepAll(Fragment fragment, String tag, FragmentActivity activity) {
        show(fragment, tag, activity, false, true);
    }

    public static void showFragmentInActivity(Fragment fragment, FragmentActivity activity) {
        show(fragment, fragment.getClass().getSimpleName(), activity, false, true);
    }

    /** Shows again every SDK fragment that an earlier call hid. */
    public static void reshowAllFragment(FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction tx = fm.beginTransaction();
        boolean any = false;
        for (Fragment f : fm.getFragments()) {
            if (f instanceof SdkFragment && f.isHidden()) {
                tx.show(f);
                any = true;
            }
        }
        if (any) {
            tx.commitAllowingStateLoss();
        }
    }

    private static void show(Fragment fragment, String tag, FragmentActivity activity, boolean hideOthers,
                             boolean allowStateLoss) {
        if (fragment == null || activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        if (!allowStateLoss && fm.isStateSaved()) {
            return;
        }
        FragmentTransaction tx = fm.beginTransaction();
        if (hideOthers) {
            for (Fragment f : fm.getFragments()) {
                if (f != fragment && f instanceof SdkFragment && f.isAdded() && !f.isHidden()) {
                    tx.hide(f);
                }
            }
        }
        if (fragment.isAdded()) {
            tx.show(fragment);
        } else if (fragment instanceof IFullScreenFragment) {
            tx.add(android.R.id.content, fragment, tag);
        } else {
            tx.add(fragment, tag);
        }
        if (allowStateLoss) {
            tx.commitAllowingStateLoss();
        } else {
            tx.commit();
        }
    }
}
