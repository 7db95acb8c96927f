package com.netease.ncg.hex;

public final class RequestListener2 implements RequestListener<Object> {

    public final PayMobileGameRechargeItemBinding holder;

    public RequestListener2(PayMobileGameRechargeItemBinding holder) {
        this.holder = holder;
    }

    /**
     * Both callbacks return false and take no other action.
     */
    @Override
    public boolean onSuccess(Object resource, Object model) {
        return false;
    }

    @Override
    public boolean onFailure(Exception e, Object model) {
        return false;
    }
}
