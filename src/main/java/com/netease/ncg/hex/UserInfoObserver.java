/*
 * Observes user info changes. Each value is cast to UserInfoResponse and passed to
 * UserInfoView.updateUserInfo with the stored view.
 */
package com.netease.ncg.hex;

import androidx.lifecycle.Observer;

import com.netease.android.cloudgame.mini.UserInfoView;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;

public final class UserInfoObserver<T> implements Observer {
  public final UserInfoView userInfoView;

  public UserInfoObserver(UserInfoView view) {
    this.userInfoView = view;
  }

  @Override
  public void onChanged(Object o) {
    // A value of any other type throws ClassCastException here.
    UserInfoResponse response = (UserInfoResponse) o;
    UserInfoView.updateUserInfo(userInfoView, response);
  }
}
