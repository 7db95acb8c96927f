/*
 * Value pair of matched text and its index range, with equality, hashing and string form built
 * over both fields.
 */
package com.netease.ncg.hex;

public final class MatchGroup {
    public final String value;
    public final IntRange range;

    public MatchGroup(String value, IntRange range) {
        this.value = value;
        this.range = range;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof MatchGroup) {
            MatchGroup matchGroup = (MatchGroup) obj;
            return Preconditions.areEqual(this.value, matchGroup.value) && Preconditions.areEqual(this.range, matchGroup.range);
        }
        return false;
    }

    @Override
    public int hashCode() {
        String str = this.value;
        // The hash is 31 times the value's hash plus the range's hash, with null counting as 0.
        // For example, a null value and a null range give 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        IntRange intRange = this.range;
        return hashCode + (intRange != null ? intRange.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Produces output of the form MatchGroup(value=..., range=...), using each field's own
        // toString.
        StringBuilder newBuilder = StringUtils.newBuilder("MatchGroup(value=");
        newBuilder.append(value);
        newBuilder.append(", range=");
        newBuilder.append(range);
        newBuilder.append(")");
        return newBuilder.toString();
    }
}
