/*
 * Follows the logged-in user for the AccountManager held in account. start registers this object
 * with the AccountService found through ServiceLocator, onStart clears the user id, and onMessage
 * stores each new user id. While account is null, nothing changes.
 */
package com.netease.ncg.hex;

import android.os.Handler;

public final class PluginAccountHandler extends BasePlugin implements LiveGameEventListener, TaskListener {
  public final String TAG = "PluginFlerken";
  public AccountManager account;
  public Handler handler;

  @Override
  public void start() {
    GamingUtils.bindService(ServiceLocator.get(AccountService.class), this, false, 2, null);
  }

  @Override
  public void onStart() {
    AccountManager accountManager = account;
    if (accountManager != null) {
      accountManager.setUserId(null);
    }
  }

  @Override
  public void onMessage(String userId) {
    if (userId == null) {
      Preconditions.checkNotNullParameter("userId");
      throw null;
    }
    NcgLogger.debug(TAG, "accountLogin " + userId);
    AccountManager accountManager = account;
    // setUserId runs only when the id differs, so repeated messages for the same user are ignored.
    if (!Preconditions.areEqual(accountManager != null ? accountManager.userId : null, userId)) {
      AccountManager accountManager2 = account;
      if (accountManager2 != null) {
        accountManager2.setUserId(userId);
      }
    }
  }

  @Override
  public void onStop() {
  }
}
