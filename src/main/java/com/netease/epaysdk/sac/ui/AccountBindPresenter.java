/*
 * Drives the account-binding request that the binding screens share. A view supplies the activity
 * and the account strings. The presenter encrypts the chosen account, posts it to
 * account_bind_urs.htm, and on a returned token routes to the register controller. Outcomes that
 * end the flow are sent as a BaseEvent with a code and description to the queryAccountBind
 * controller, which is fetched once in the constructor. The view is held only weakly, so each
 * entry point re-reads viewRef. Some server failure codes reopen the query screen, show a
 * one-button notice or offer a two-button dialog instead of ending the flow.
 */
package com.netease.epaysdk.sac.ui;

import android.app.Activity;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.NetCallback;
import com.netease.epay.sdk.base.core.BaseData;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.NewBaseResponse;
import com.netease.epay.sdk.base.simpleimpl.TwoBtnFragCallback;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.base.ui.TitleMessageFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.util.AES;
import com.netease.epay.sdk.base.util.AppUtils;
import com.netease.epay.sdk.base.util.DigestUtil;
import com.netease.epay.sdk.base.util.FrameworkActivityManager;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.SdkBase64;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.controller.ControllerCallback;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epay.sdk.controller.ControllerResult;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epaysdk.sac.QueryAccountBindInfoController;
import com.netease.epaysdk.sac.model.BindUrsAccountResp;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

/**
 * T is the view contract; subclasses narrow it so they can ask the view for more, such as the
 * agreement box state, before calling the shared bindAccount.
 */
public class AccountBindPresenter<T extends AccountBindPresenter.AccountBindView> {
    /**
     * Looked up by route name and cast, so the router must return a QueryAccountBindInfoController
     * for that name or construction throws.
     */
    protected final QueryAccountBindInfoController bindController;
    /**
     * A weak reference, so the presenter does not keep a closed screen alive; get() can return
     * null at any later call, which the entry points treat as an aborted flow.
     */
    protected final WeakReference<T> viewRef;

    public AccountBindPresenter(T view) {
        this.viewRef = new WeakReference<>(view);
        this.bindController = (QueryAccountBindInfoController) ControllerRouter.getController(
                "queryAccountBind");
    }

    /**
     * Views call this from their close and back actions to end the whole flow as cancelled by the
     * user.
     */
    void onBindCancelled() {
        dealEvent("FC0000", "用户手动退出该业务");
    }

    void onBindAborted() {
        dealEvent("FC0302", "SDK内部出现错误退出");
    }

    /**
     * Every exit path goes through here; when the view has been collected the event carries a null
     * activity.
     */
    protected void dealEvent(String retcode, String retdesc) {
        bindController.deal(new BaseEvent(retcode, retdesc, getHostActivity()));
    }

    /**
     * Checks the view, hands the account strings to the controller, then starts the request; the
     * callback below chooses between the register route, retry, dialogs and ending the flow.
     */
    void bindAccount(String account) {
        if (viewRef.get() == null) {
            onBindAborted();
            return;
        }
        // Passes the plain account together with the view's display form and raw-input form, all
        // read at call time, before any network call is made.
        bindController.a(account, viewRef.get().getAccountForBind(), viewRef.get().getAccountInput());
        HttpClient.startRequest("account_bind_urs.htm",
                buildBindParams(account), false, viewRef.get().getActivity(),
                new NetCallback<BindUrsAccountResp>() {
                    @Override
                    public void success(FragmentActivity activity, BindUrsAccountResp bean) {
                        // A missing response or an empty token cannot continue to registration, so
                        // the flow ends with FC1637.
                        if (bean != null && !TextUtils.isEmpty(bean.token)) {
                            // The bind response's token and nonce go into the register request;
                            // the register result then either completes the bind or passes its own
                            // code and message on as the exit event.
                            JSONObject register = ControllerJsonBuilder.getRegisterJson(
                                    false, true);
                            LogicUtil.jsonPut(register, "epayToken", bean.token);
                            LogicUtil.jsonPut(register, "reRegisterSalt", bean.nonce);
                            ControllerRouter.route("register", activity,
                                    register, new ControllerCallback() {
                                        @Override
                                        public void dealResult(ControllerResult result) {
                                            // A null result sends no event at all.
                                            if (result != null) {
                                                if (result.isSuccess) {
                                                    onBindSuccess();
                                                } else {
                                                    dealEvent(result.code, result.msg);
                                                }
                                            }
                                        }
                                    });
                        } else {
                            dealEvent("FC1637", "返回token为空");
                        }
                    }

                    @Override
                    public void onRiskBlock(FragmentActivity activity, NewBaseResponse response) {
                        // These three retcodes give the user another try through showRetryOrFail;
                        // any other risk block keeps the default NetCallback handling.
                        if ("069056".equals(response.retcode)
                                || "050002".equals(response.retcode)
                                || "050025".equals(response.retcode)) {
                            showRetryOrFail(response);
                        } else {
                            super.onRiskBlock(activity, response);
                        }
                    }

                    @Override
                    public void onUnhandledFail(FragmentActivity activity, NewBaseResponse response) {
                        // 050025 opens the two-button dialog and 069054 a one-button notice;
                        // neither calls the default handler, and any other code falls through to
                        // it.
                        if ("050025".equals(response.retcode)) {
                            showRiskTwoButtonDialog(activity, response.retdesc);
                        } else if ("069054".equals(response.retcode)) {
                            showRiskDialog(activity, response);
                        } else {
                            // When the view is gone or not resumed, the query screen is reopened
                            // or the flow ended first; with a resumed view only the default
                            // handling runs.
                            if (viewRef.get() == null || !viewRef.get().isResumed()) {
                                showRetryOrFail(response);
                            }
                            super.onUnhandledFail(activity, response);
                        }
                    }

                    // Searches the framework's activity stack from the top for a
                    // CommonEntranceActivity; if its action is a QueryAccoutBindInfoAction the
                    // query screen is shown again and no event is sent, otherwise the server's
                    // code and description end the flow.
                    private void showRetryOrFail(NewBaseResponse response) {
                        Activity topActivity = FrameworkActivityManager.getInstance()
                                .findFirstTop(activity -> activity instanceof CommonEntranceActivity);
                        if (topActivity instanceof CommonEntranceActivity) {
                            CommonEntranceActivity commonEntranceActivity = (CommonEntranceActivity) topActivity;
                            if (commonEntranceActivity.getAction() instanceof QueryAccoutBindInfoAction) {
                                ((QueryAccoutBindInfoAction) commonEntranceActivity.getAction()).showAgain();
                            } else {
                                dealEvent(response.retcode, response.retdesc);
                            }
                        } else {
                            dealEvent(response.retcode, response.retdesc);
                        }
                    }

                    // The lambda keeps the response, so pressing the single button ends the flow
                    // with the same retcode and retdesc that were shown.
                    private void showRiskDialog(FragmentActivity activity,
                                                NewBaseResponse response) {
                        TitleMessageFragment titleMessageFragment =
                                new TitleMessageFragment.Builder().setMsg(response.retdesc).
                                        setBtnContent("我知道了").setCallback(
                                        () -> dealEvent(response.retcode, response.retdesc)).build();
                        LogicUtil.showFragmentKeepAll(titleMessageFragment,
                                titleMessageFragment.getClass().getSimpleName(), activity);
                    }

                    // The message is the server's retdesc; the right button opens the epay app
                    // page or falls back to the download address, and nothing in this callback
                    // sends an event.
                    private void showRiskTwoButtonDialog(
                            FragmentActivity activity, String msg) {
                        TwoBtnFragCallback cb = new TwoBtnFragCallback() {
                            @Override
                            public String getMsg() {
                                return msg;
                            }

                            @Override
                            public void rightClick() {
                                AppUtils.goEpayAppOrFallbackUrl(getHostActivity(),
                                        "walletapp://wallet.example/security",
                                        BaseData.epayAppDownloadURL);
                            }

                            @Override
                            public String getLeft() {
                                return "更换其他账号";
                            }

                            @Override
                            public String getRight() {
                                return "前往申诉";
                            }
                        };

                        // Shown on the view's activity, not on the callback's activity parameter.
                        LogicUtil.showFragmentWithConfig(
                                TwoButtonMessageFragment.getInstance(cb),
                                "TwoButtonMessageFragment#risk",
                                getHostActivity(), false, true);
                    }
                }, true);
    }

    /**
     * Runs in this order: toast, then the controller's b(), then the success event with code
     * 000000 and an empty description.
     */
    protected void onBindSuccess() {
        showBindSuccessToast();
        bindController.b();
        bindController.deal(
                new BaseEvent("000000", "",
                        getHostActivity()));    // success
    }

    private void showBindSuccessToast() {
        // Uses the framework's current activity, so the toast does not depend on viewRef.
        Activity activity = FrameworkActivityManager.getInstance().currentActivity();
        ToastUtil.show(activity, "绑定成功");
    }

    /**
     * The fragments render this list as linked agreement text beside their agreement box.
     */
    List<SignAgreementInfo> getSignAgreements() {
        return bindController.a();
    }

    /**
     * Returns null once the view has been collected; dealEvent and the dialogs pass it on without
     * checking.
     */
    protected FragmentActivity getHostActivity() {
        return viewRef.get() == null ? null : viewRef.get().getActivity();
    }

    /**
     * The account is AES-encrypted with a key derived from the top bus, Base64-encoded, and stored
     * as bindAccount in the base JsonBuilder payload.
     */
    JSONObject buildBindParams(String account) {
        JSONObject json = new JsonBuilder().build();
        LogicUtil.jsonPut(json, "bindAccount",
                SdkBase64.encode(AES.encode(account,
                        DigestUtil.getAesKey(ControllerRouter.getTopBus()))));
        return json;
    }

    /**
     * The fragments implement this to give the activity for requests, a display form and a
     * raw-input form of the account, and whether the screen is resumed, which changes how
     * unhandled failures are handled.
     */
    interface AccountBindView {
        FragmentActivity getActivity();

        String getAccountForBind();

        String getAccountInput();

        boolean isResumed();

        default void onBindCancelled() {
        }

        default void onBindAborted() {
        }
    }
}
