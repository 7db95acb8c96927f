/*
 * Immutable pair of an int type tag and an arbitrary payload, with equality, hashing and a
 * readable string all built from both fields.
 */
package com.netease.ncg.hex;

public final class DataWrapper {
    public final Object data;
    public final int type;

    public DataWrapper(int i, Object data) {
        this.type = i;
        this.data = data;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DataWrapper) {
                DataWrapper dataWrapper = (DataWrapper) obj;
                if (this.type != dataWrapper.type || !Intrinsics.areEqual(this.data, dataWrapper.data)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hash mixes both fields the same way equals compares them, so equal wrappers hash alike:
        // type 2 with null data gives 2 * 31 + 0 = 62.
        int i = this.type * 31;
        Object obj = this.data;
        return i + (obj != null ? obj.hashCode() : 0);
    }

    @Override
    public String toString() {
        return LogUtils.builder("DataWrapper(type=").append(this.type).append(", data=").append(this.data).append(")").toString();
    }
}
