/*
 * Value object holding a non-null user id, with equality and hashing based only on that id.
 */
package com.netease.ncg.hex;

/**
 * H5 登录信息
 */
public final class H5LoginInfo {

  public final String userId;

  public H5LoginInfo(String userId) {
    if (userId == null) {
      Intrinsics.throwParameterIsNullException("userId");
      throw null;
    }
    this.userId = userId;
  }

  @Override
  public String toString() {
    return "H5Login(userId=" + userId + ")";
  }

  @Override
  public boolean equals(Object other) {
    // The same reference is equal at once. Otherwise the objects are equal only if the other is an
    // H5LoginInfo with a matching user id.
    if (this != other) {
      if (other instanceof H5LoginInfo) {
        H5LoginInfo h5LoginInfo = (H5LoginInfo) other;
        if (Intrinsics.areEqual(userId, h5LoginInfo.userId)) {
          return true;
        }
      }
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    String value = userId;
    return value != null ? value.hashCode() : 0;
  }
}
