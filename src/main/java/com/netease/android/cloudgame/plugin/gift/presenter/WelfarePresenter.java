package com.netease.android.cloudgame.plugin.gift.presenter;

import android.text.TextUtils;

import com.netease.android.cloudgame.plugin.export.data.GiftPackInfo;
import com.netease.android.cloudgame.plugin.export.data.GiftPackListInfo;
import com.netease.android.cloudgame.presenter.RefreshLoadListDataPresenter;
import com.netease.ncg.hex.DataWrapper;
import com.netease.ncg.hex.GiftPackApi;
import com.netease.ncg.hex.ServiceLocator;
import com.netease.ncg.hex.WelfareAdapter;
import com.netease.ncg.hex.WelfareRequestCallback;
import com.netease.ncg.hex.WelfareTabView;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of one welfare page: the gift packs that can be claimed, or (isMyWelfare) the user's
 * own, each followed by its use info. Rows are DataWrapper: type 0 a GiftPackInfo, type 1 a
 * String. loaderHolder shows the loading, empty and error states.
 */
public final class WelfarePresenter extends RefreshLoadListDataPresenter<Object> {
    public final WelfareTabView loaderHolder;
    public boolean isMyWelfare;
    /** A list request is running. */
    public boolean loading;
    /** The page last asked for. */
    public int page;

    @SuppressWarnings("unchecked")
    public WelfarePresenter(WelfareTabView loaderHolder, WelfareAdapter adapter) {
        super(adapter);
        this.loaderHolder = loaderHolder;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Asks for the list again; the gift lists come whole, so page is only kept. Nothing is sent
     * while a request is running.
     */
    public void load(int page) {
        if (loading) {
            return;
        }
        loading = true;
        this.page = page;
        loaderHolder.loader.showLoading();
        GiftPackApi api = ServiceLocator.getService(GiftPackApi.class);
        if (isMyWelfare) {
            api.getUserGiftPackList(this::onList, new WelfareRequestCallback<>(1, this));
        } else {
            api.getGiftPackList("manual", this::onList, new WelfareRequestCallback<>(0, this));
        }
    }

    public void onList(GiftPackListInfo info) {
        loading = false;
        List<Object> rows = new ArrayList<>();
        for (GiftPackInfo gift : info.getGiftPacks()) {
            rows.add(new DataWrapper(0, gift));
            if (isMyWelfare && !TextUtils.isEmpty(gift.getGiftPackUseInfo())) {
                rows.add(new DataWrapper(1, gift.getGiftPackUseInfo()));
            }
        }
        updateData(rows);
        if (rows.isEmpty()) {
            loaderHolder.loader.showEmpty();
        } else {
            loaderHolder.loader.showContent();
        }
    }

    /** The gift packs among the rows. */
    public List<GiftPackInfo> getGiftList() {
        List<GiftPackInfo> gifts = new ArrayList<>();
        for (Object row : getCurrentList()) {
            if (row instanceof DataWrapper && ((DataWrapper) row).data instanceof GiftPackInfo) {
                gifts.add((GiftPackInfo) ((DataWrapper) row).data);
            }
        }
        return gifts;
    }

    @Override
    public boolean isSameItem(Object oldItem, Object newItem) {
        if (!(oldItem instanceof DataWrapper) || !(newItem instanceof DataWrapper)) {
            return false;
        }
        Object oldData = ((DataWrapper) oldItem).data;
        Object newData = ((DataWrapper) newItem).data;
        if (oldData instanceof GiftPackInfo && newData instanceof GiftPackInfo) {
            return TextUtils.equals(((GiftPackInfo) oldData).getGiftPackId(), ((GiftPackInfo) newData).getGiftPackId());
        }
        return oldData instanceof String && oldData.equals(newData);
    }

    @Override
    public boolean isSameContent(Object oldItem, Object newItem) {
        if (!isSameItem(oldItem, newItem)) {
            return false;
        }
        Object oldData = ((DataWrapper) oldItem).data;
        Object newData = ((DataWrapper) newItem).data;
        if (oldData instanceof GiftPackInfo) {
            GiftPackInfo oldGift = (GiftPackInfo) oldData;
            GiftPackInfo newGift = (GiftPackInfo) newData;
            return TextUtils.equals(oldGift.getGiftPackStatus(), newGift.getGiftPackStatus())
                    && TextUtils.equals(oldGift.getMyGiftKeyCode(), newGift.getMyGiftKeyCode());
        }
        return true;
    }
}
