/*
 * Runs a refresh-and-load list of NoticeItem entries. It gives the base presenter an identity
 * check on the notice id and a content check on the status. It is also a Comparator that orders
 * notices by id, newest-looking first. While attached to a lifecycle owner it is registered on the
 * global event bus, and onDetach removes it again.
 */
package com.netease.android.cloudgame.plugin.account.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.netease.android.cloudgame.presenter.RefreshLoadListDataPresenter;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.EventBus;
import com.netease.ncg.hex.NoticeItem;
import com.netease.ncg.hex.Preconditions;
import com.netease.ncg.hex.ThreadPolicies;

import java.util.Comparator;

public final class PushNotifyPresenter extends RefreshLoadListDataPresenter implements Comparator {
    /**
     * A notice counts as unchanged when its status is unchanged; a null item is mapped to a null
     * status before the comparison.
     */
    @Override
    public boolean isSameContent(Object obj, Object obj2) {
        NoticeItem noticeItem = (NoticeItem) obj;
        NoticeItem noticeItem2 = (NoticeItem) obj2;
        return Preconditions.areEqual(noticeItem != null ? Integer.valueOf(noticeItem.status) : null, noticeItem2 != null ? Integer.valueOf(noticeItem2.status) : null);
    }

    /**
     * Identity rests on the id alone, so a status change updates the same row instead of forming a
     * new item.
     */
    @Override
    public boolean isSameItem(Object obj, Object obj2) {
        NoticeItem noticeItem = (NoticeItem) obj;
        NoticeItem noticeItem2 = (NoticeItem) obj2;
        return ExtFunctionsKt.equalsNotEmpty(noticeItem != null ? noticeItem.id : null, noticeItem2 != null ? noticeItem2.id : null);
    }

    /**
     * The arguments are swapped, so ids sort in descending string order. Ids "9" and "10" put "9"
     * first, because the comparison is lexicographic, not numeric. A null id becomes "", which
     * sorts last.
     */
    @Override // java.util.Comparator
    public int compare(Object obj, Object obj2) {
        NoticeItem noticeItem = (NoticeItem) obj;
        NoticeItem noticeItem2 = (NoticeItem) obj2;
        if (noticeItem != null) {
            if (noticeItem2 != null) {
                return ExtFunctionsKt.nullToEmpty(noticeItem2.id).compareTo(ExtFunctionsKt.nullToEmpty(noticeItem.id));
            }
            Preconditions.throwParamNull("msg2");
            throw null;
        }
        Preconditions.throwParamNull("msg1");
        throw null;
    }


    /**
     * A null owner is rejected before any attach work happens; registration follows
     * super.onAttach, so events can only arrive once the base attach has run.
     */
    @Override
    public void onAttach(LifecycleOwner lifecycleOwner) {
        if (lifecycleOwner != null) {
            super.onAttach(lifecycleOwner);
            ((EventBus) ThreadPolicies.GLOBAL_POLICY).register(this);
        } else {
            Preconditions.throwParamNull("lifecycleOwner");
            throw null;
        }
    }

    /**
     * Pairs with the register call in onAttach, so the bus no longer delivers to a detached
     * presenter.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        ((EventBus) ThreadPolicies.GLOBAL_POLICY).unregister(this);
    }

    protected PushNotifyPresenter() {
        super(null);
    }
}
