/*
 * Immutable two-value holder whose equality compares both values with null allowed, and whose hash
 * combines them so that equal pairs hash alike.
 */
package com.netease.ncg.hex;

public final class Pair2<A, B> {

    public final A first;
    public final B second;

    public Pair2(A a, B b) {
        this.first = a;
        this.second = b;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Only an exact Pair2 can compare equal, and the type arguments are not checked, only the
        // stored values.
        Class<? extends Object> cls = obj.getClass();
        Class<Pair2> cls2 = Pair2.class;
        if (cls2 != cls) {
            return false;
        }
        Pair2 pair = (Pair2) obj;
        A a = this.first;
        if (a == null) {
            if (pair.first != null) {
                return false;
            }
        } else if (!a.equals(pair.first)) {
            return false;
        }
        B b = this.second;
        Object b2 = pair.second;
        if (b == null) {
            if (b2 != null) {
                return false;
            }
        } else if (!b.equals(b2)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        A a = this.first;
        int hashCode = 0;
        // Null values count as 0, so a first value hashing to 1 and a second hashing to 2 give (31
        // + 1) * 31 + 2 = 994.
        int hashCode2 = (31 + (a == null ? 0 : a.hashCode())) * 31;
        B b = this.second;
        if (b != null) {
            hashCode = b.hashCode();
        }
        return hashCode2 + hashCode;
    }
}
