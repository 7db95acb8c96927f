/*
 * Keeps multi-box users as "##"-joined strings in a private preference set and reads them back.
 * getMultiBoxUsers parses each entry into a MultiBoxUserInfo and skips malformed ones. removeUser
 * rewrites the set without the entries of one user id. Both go through getPrefs, which names the
 * preference file; isGuideClicked reads a separate boolean from the same file, with false when
 * unset.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.android.cloudgame.gaming.data.MultiBoxUserInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MultiBoxUserStore {

    /**
     * A null context fails at once through Preconditions; a missing or empty set yields an empty
     * list, and the list order follows the stored set's iteration order.
     */
    public static final List<MultiBoxUserInfo> getMultiBoxUsers(Context context) {
        String[] strArr;
        String b;
        if (context == null) {
            Preconditions.throwParameterIsNull("context");
            throw null;
        }
        List<MultiBoxUserInfo> list = new ArrayList<>();
        Set<String> stringSet = getPrefs(context).getStringSet("multi_box_user_list", null);
        if (!(stringSet == null || stringSet.isEmpty())) {
            for (String str : stringSet) {
                Preconditions.checkNotNull(str, "item");
                // entries are stored as "userId##multiBoxKey##elapsedRealtime"
                strArr = new String[]{"##"};
                List list2 = StringsKt.split(str, strArr, false, 0, 6);
                // An entry is kept only if it has at least three parts and the first three are
                // non-empty; any extra parts are ignored. For example, "u1##k1##5000" gives user
                // u1, key k1 and time 5000, while "u1####5000" is skipped because its key is
                // empty.
                if (list2.size() > 2 && ((CharSequence) list2.get(0)).length() > 0 && ((CharSequence) list2.get(1)).length() > 0) {
                    b = (String) list2.get(2);
                    if (b.length() > 0) {
                        MultiBoxUserInfo info = new MultiBoxUserInfo();
                        info.setUserId((String) list2.get(0));
                        info.setMultiBoxKey((String) list2.get(1));
                        long j = 0;
                        try {
                            // A non-numeric third part, as in "u1##k1##abc", still adds the user,
                            // with elapsed time 0 instead of an error.
                            j = Long.parseLong((String) list2.get(2));
                        }
                        catch (Exception ignored) {
                        }
                        info.setElapsedRealtime(j);
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }

    public static final void removeUser(Context context, String userId) {
        if (context == null) {
            Preconditions.throwParameterIsNull("context");
            throw null;
        }
        if (userId == null) {
            Preconditions.throwParameterIsNull("userId");
            throw null;
        }
        Set<String> stringSet = getPrefs(context).getStringSet("multi_box_user_list", null);
        Set newSet;
        // Works on a copy because the set returned by SharedPreferences must not be modified; a
        // missing set becomes an empty one.
        if (stringSet == null) {
            newSet = new HashSet();
        }
        else {
            newSet = new HashSet(stringSet);
        }
        Iterator iterator = newSet.iterator();
        Preconditions.checkNotNull(iterator, "newSet.iterator()");
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            Preconditions.checkNotNull(key, "key");
            String[] strArr = {"##"};
            List list = StringsKt.split(key, strArr, false, 0, 6);
            if (!list.isEmpty()) {
                // Only the first part is compared, so every entry of that user goes, including
                // ones getMultiBoxUsers would skip as malformed; a bare "u1" also matches user
                // "u1".
                if (Preconditions.areEqual((String) list.get(0), userId)) {
                    iterator.remove();
                }
            }
        }
        SharedPreferences.Editor editor = getPrefs(context).edit();
        // The set is written back even when nothing was removed, and apply saves it
        // asynchronously.
        editor.putStringSet("multi_box_user_list", newSet);
        editor.apply();
    }

    public static final SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("cg_multi_box", 0);
        Preconditions.checkNotNull(sharedPreferences, "context.getSharedPrefere\u2026ME, Context.MODE_PRIVATE)");
        return sharedPreferences;
    }

    public static final boolean isGuideClicked(Context context) {
        return getPrefs(context).getBoolean("multi_box_guide_is_clicked", false);
    }

    public static boolean multiBoxEnabled = false;
}
