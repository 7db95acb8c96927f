/*
 * Login step that reports success data or an error code and message.
 */
package account.login;

public interface LoginAction {
    void execute(LoginCallback loginCallback);

    interface LoginCallback {
        void onSuccess(Object o);
        void onError(String errCode, String errMsg);
    }
}
