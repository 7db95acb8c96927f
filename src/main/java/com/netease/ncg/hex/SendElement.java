/*
 * Holds a value together with a handler of Unit results; toString shows the object's hex address
 * and the value.
 */
package com.netease.ncg.hex;

import kotlin.Unit;

public final class SendElement extends BaseRsHolder {

    public final ValueHandler<Unit> continuation;

    public final Object value;

    public SendElement(Object value, ValueHandler<? super Unit> continuation) {
        this.value = value;
        this.continuation = (ValueHandler<Unit>) continuation;
    }

    @Override
    public String toString() {
        return "SendElement@" + IoUtils.hexAddress(this) + '(' + this.value + ')';
    }
}
