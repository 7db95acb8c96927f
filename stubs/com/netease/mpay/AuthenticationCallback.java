// Stand-in for the mpay sign-in SDK's AuthenticationCallback (not served by any registry): the
// sign-in events MpayApi reports to the game.
package com.netease.mpay;

public interface AuthenticationCallback {

    /**
     * What a failed sign-in attempt carries besides its code and message: the account name that
     * was entered (empty for a guest attempt).
     */
    class LoginData {
        public final String account;

        public LoginData(String account) {
            this.account = account;
        }
    }

    void onLoginSuccess(User user);

    void onLoginFailed(int code, String message, LoginData loginData);

    /** fromDialog is true when the user signed out from the user dialog. */
    void onLogout(String uid, boolean fromDialog);

    void onRealNameVerified();

    void onAASLeftTime(boolean needAAS, long leftSeconds);

    void onReachAASTimeout();

    void onCheckResult(boolean signedIn, boolean realnameSet);

    void onDialogFinish();

    void onGuestBindSuccess(User user);
}
