/*
 * Logs in against the URS service. On success it hands the credentials to SwitchAccountTask, which
 * carries the same caller callback to the end of the flow. An SMS code selects SMS login;
 * otherwise password login runs with the encrypted flag.
 */
package account.login;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.api.ApiProxyManager;
import com.netease.epay.sdk.base.api.IUrsService;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.network.LoadingHandler;

public class LoginTask implements LoginAction {
    private FragmentActivity activity;
    private String account;
    private String password;
    private String smsCode;
    private String salt;
    private boolean encrypted;

    public LoginTask(FragmentActivity activity, String account, String password, String smsCode, String salt, boolean encrypted) {
        this.activity = activity;
        this.account = account;
        this.password = password;
        this.smsCode = smsCode;
        this.salt = salt;
        this.encrypted = encrypted;
    }
    @Override
    public void execute(LoginAction.LoginCallback callback) {
        IUrsService.Callback ursServiceCallback = new IUrsService.Callback() {
            @Override
            public void onSmsSuccess() {
            }

            @Override
            public void onError(String code, Object o) {
                // URS failures never reach the LoginCallback. Instead the loading indicator is
                // dismissed and LoginErrorHandler shows the error to the user.
                LoadingHandler.getInstance().dismissLoading(activity);
                LoginErrorHandler.handleError(activity, String.valueOf(code), o);
            }

            @Override
            public void onLoginSuccess(UserCredentialsInternal userCredentials) {
                // The salt given to the constructor is passed on to SwitchAccountTask, which sends
                // it as reRegisterSalt.
                new SwitchAccountTask(activity, userCredentials, salt).execute(callback);
            }
        };
        //向urs登录
        ApiProxyManager.get().register(IUrsService.class, UrsHandlerLoader.getUrsHandlerInstance(activity));
        if (!TextUtils.isEmpty(smsCode)) { //短信登录
            ApiProxyManager.get().visit(IUrsService.class).smsLogin(account, smsCode, ursServiceCallback);
        } else {
            ApiProxyManager.get().visit(IUrsService.class).login(encrypted, account, password, ursServiceCallback);
        }
    }

}
