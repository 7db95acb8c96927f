/*
 * Login screen that serves six modes in one layout: phone with password or SMS code, mail with
 * password, and an assigned account with password or, if it is a phone, SMS code. viewType holds
 * the mode; switchViewType sets which views show, clears every input and then stores the new type.
 * Text watchers copy the fields into inputAccount, pwd and smsCode and re-check which buttons are
 * enabled for the current mode. Confirm passes these values to a LoginTask and sends its result to
 * the switch-account controller, while the SMS button sends codes through the IUrsService proxy.
 * Views are built in onCreateView, and the mode set in onCreate is applied in onViewCreated.
 */
package account.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.KeyListener;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.api.ApiProxyManager;
import com.netease.epay.sdk.base.api.IUrsService;
import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.network.HttpClient;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.qconfig.SwitchAccountConfig;
import com.netease.epay.sdk.base.ui.IFullScreenFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.util.UiUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.LongCommonButton;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epay.sdk.model.JsonBuilder;
import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.SwitchAccountController;
import com.netease.epaysdk.sac.ui.AccountManagerActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 综合登录Fragment
 * 根据viewType切换不同登录模式：密码登录 / 短信登录 / 邮箱登录
 */
public class VerifyLoginFragment extends SdkFragment implements View.OnClickListener, SendSmsButton.ISendSmsListener, AdapterView.OnItemClickListener, IFullScreenFragment {

    // Tab navigation
    private View tabContainer;
    private TextView tabMobile;
    private View mobileFlag;
    private TextView tabMail;
    private View mailFlag;

    // Assigned account display (shared across pwd/sms modes)
    private View assignAccountContainer;
    /**
     * Shows assignAccount, reformatted as a phone number when it is one (see onViewCreated).
     */
    private TextView assignAccountText;

    // Input fields
    private AutoCompleteTextView accountInput;
    private EditText pwdInput;

    private View smsContainer;
    private SendSmsButton sendSmsButton;
    private EditText smsInput;
    /**
     * Disabled in initViews and by every clearInputs; only updateConfirmState enables it.
     */
    private LongCommonButton confirmButton;

    private TextView smsPwdSwitch;
    private TextView forgetPwdText;

    // State
    private String assignAccount;
    /**
     * These mirror the input fields through the text watchers and are reset by clearInputs;
     * doLogin and sendSms read these, not the views.
     */
    private String inputAccount;
    /**
     * Filled from the switch-account controller in onCreate and passed unchanged to LoginTask; it
     * stays null when no controller is registered.
     */
    private String accountSource;
    private String pwd;
    private String smsCode;
    private MailSuggestionAdapter accountSuggestions;

    /**
     * When false, modes 2 and 6 are redirected to 1 and 5, and the SMS/password toggle is hidden
     * in modes 1 and 5.
     */
    private boolean mobileLoginEnabled = true;
    // 1 phone + password, 2 phone + SMS, 3 mail, 4 assigned account + password,
    // 5 assigned phone + password, 6 assigned phone + SMS
    private int viewType = 2;

    /**
     * Builds the dropdown adapter that createTextWatcher attaches to the account field only in
     * mail mode; it needs the activity, so it runs from onCreateView.
     */
    private void initSuggestions() {
        ArrayList<String> suggestions = new ArrayList<>();
        suggestions.add("");
        suggestions.add("");
        suggestions.add("");
        suggestions.add("");
        suggestions.add("");
        suggestions.add("");
        suggestions.add("");
        suggestions.add("");
        suggestions.add("");
        accountSuggestions = new MailSuggestionAdapter(getActivity(), suggestions);
    }

    // ========== State helpers ==========

    private boolean isPhoneMode() {
        // Modes 3 and 4 are not phone modes; this flag is passed to LoginTask and also decides
        // which reset-password page can be offered.
        return viewType == 1 || viewType == 2
                || viewType == 5 || viewType == 6;
    }

    private boolean isMailMode() {
        return viewType == 3;
    }

    /**
     * True only for modes 1 and 2; onClick uses it to ignore taps on the tab that is already
     * active.
     */
    private boolean isMobileTab() {
        return viewType == 1 || viewType == 2;
    }

    /**
     * setText fires the text watchers, which run updateConfirmState under the old viewType; the
     * explicit disable and field resets that follow leave the button off and all state empty
     * whatever the watchers did.
     */
    private void clearInputs() {
        if (accountInput.hasFocus()) {
            hideSoftInput(accountInput);
        }
        accountInput.clearFocus();
        accountInput.setText("");

        if (pwdInput.hasFocus()) {
            hideSoftInput(pwdInput);
        }
        pwdInput.clearFocus();
        pwdInput.setText("");

        smsInput.clearFocus();
        smsInput.setText("");

        confirmButton.setEnabled(false);

        smsCode = "";
        pwd = "";
        inputAccount = "";
    }

    /**
     * Confirm needs a typed phone number (1, 2), any typed account (3) or the assigned account (4
     * to 6), plus a password or SMS code for that mode. For example, in mode 5 an assigned account
     * that is not a phone number keeps confirm off whatever password is typed. The send button is
     * refreshed only in mode 2; mode 6 sets it once in switchViewType.
     */
    private void updateConfirmState() {
        switch (viewType) {
            case 1:
                confirmButton.setEnabled(AccountChecker.isPhoneNumber(inputAccount) && !TextUtils.isEmpty(pwd));
                break;
            case 2:
                sendSmsButton.setEnabled(AccountChecker.isPhoneNumber(inputAccount));
                confirmButton.setEnabled(AccountChecker.isPhoneNumber(inputAccount) && !TextUtils.isEmpty(smsCode));
                break;
            case 3:
                confirmButton.setEnabled(AccountChecker.isNotEmpty(inputAccount) && !TextUtils.isEmpty(pwd));
                break;
            case 4:
                confirmButton.setEnabled(AccountChecker.isNotEmpty(assignAccount) && !TextUtils.isEmpty(pwd));
                break;
            case 5:
                confirmButton.setEnabled(AccountChecker.isPhoneNumber(assignAccount) && !TextUtils.isEmpty(pwd));
                break;
            case 6:
                confirmButton.setEnabled(AccountChecker.isPhoneNumber(assignAccount) && !TextUtils.isEmpty(smsCode));
                break;
        }
    }

    /**
     * Toggles only inside the pairs 1↔2 and 5↔6; modes 3 and 4 have no SMS variant and are left
     * unchanged.
     */
    private void toggleSmsPwd() {
        if (viewType == 1) {
            switchViewType(2);
        } else if (viewType == 2) {
            switchViewType(1);
        } else if (viewType == 5) {
            switchViewType(6);
        } else if (viewType == 6) {
            switchViewType(5);
        }
    }

    // ========== Actions ==========

    @Override
    public void onClick(View v) {
        // Tab taps switch mode only when the other tab is active, since every switch wipes the
        // inputs; the mobile tab opens SMS mode when it is enabled, otherwise password mode.
        int id = v.getId();
        if (id == R.id.tvTabMobileLogin) {
            if (!isMobileTab()) {
                switchViewType(mobileLoginEnabled ? 2 : 1);
            }
        } else if (id == R.id.tvTabMailLogin) {
            if (!isMailMode()) {
                switchViewType(3);
            }
        } else if (id == R.id.btnConfirm) {
            doLogin();
        } else if (id == R.id.tvSmsPwdSwitch) {
            toggleSmsPwd();
        } else if (id == R.id.tvForgetPwd) {
            openForgetPassword();
        }
    }

    // ========== Lifecycle ==========

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The controller may be absent; then mobileLoginEnabled stays true and accountSource stays
        // null.
        SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
        if (controller != null) {
            accountSource = controller.g;
            mobileLoginEnabled = controller.f;
        }
        // Default mode is SMS when mobile login is enabled, otherwise phone with password.
        viewType = mobileLoginEnabled ? 2 : 1;

        // Any arguments bundle overrides the default mode; a missing "viewType" key gives 0, which
        // matches no case in switchViewType but is still stored.
        if (getArguments() != null) {
            assignAccount = getArguments().getString("assignLoginAccount");
            viewType = getArguments().getInt("viewType");
        }

        trackEvent("enter", null);
        Map<String, String> params = new HashMap<>();
        // Prefill state is "1" when an assigned account was passed in, "2" otherwise.
        params.put("state", TextUtils.isEmpty(assignAccount) ? "2" : "1");
        trackEvent("getPrefillState", params);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Picking a suggestion replaces the field text, so the account is read again here before
        // focus moves to the password.
        inputAccount = accountInput.getText().toString();
        pwdInput.requestFocus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Applies the mode chosen in onCreate now that initViews has bound every view.
        switchViewType(viewType);

        String displayAccount = assignAccount;
        // Only phone numbers are reformatted; any other value, null included, is shown as it is.
        if (AccountChecker.isPhoneNumber(displayAccount)) {
            displayAccount = LogicUtil.formatPhoneNumber(displayAccount);
        }
        assignAccountText.setText(displayAccount);
    }

    @Override
    public void sendSms() {
        // The typed number wins, then the assigned account; in mode 6 the account field is hidden
        // and cleared, so assignAccount is used.
        String phone = inputAccount;
        if (!AccountChecker.isPhoneNumber(phone)) {
            phone = assignAccount;
        }
        if (!AccountChecker.isPhoneNumber(phone)) {
            // Resetting the cool-down lets the user tap send again after correcting the number.
            sendSmsButton.resetColdTime();
            ToastUtil.show(getActivity(), "请输入正确的手机号");
            return;
        }
        // A collect request goes out first, then the URS handler is registered again before every
        // visit to the proxy.
        collectSmsLogin();
        ApiProxyManager.get().register(IUrsService.class, UrsHandlerLoader.getUrsHandlerInstance(getContext()));
        ApiProxyManager.get().visit(IUrsService.class).sendSms(phone, new IUrsService.Callback() {
            @Override
            public void onError(String errCode, Object errMsg) {
                LoginErrorHandler.handleError(getActivity(), String.valueOf(errCode), errMsg);
            }

            @Override
            public void onSmsSuccess() {
                ToastUtil.show(getActivity(), "短信发送成功");
            }

            @Override
            public void onLoginSuccess(UserCredentialsInternal userCredentialsInternal) {
            }
        });
    }

    /**
     * Codes 17, 18 and 19 route each watcher into inputAccount, pwd or smsCode; the views are the
     * same ones set in initViews, which must run first.
     */
    private void bindListeners() {
        tabMobile.setOnClickListener(this);
        tabMail.setOnClickListener(this);

        accountInput.addTextChangedListener(createTextWatcher(17));
        accountInput.setOnItemClickListener(this);
        pwdInput.addTextChangedListener(createTextWatcher(18));
        smsInput.addTextChangedListener(createTextWatcher(19));
        sendSmsButton.setListener(this);

        confirmButton.setOnClickListener(this);
        smsPwdSwitch.setOnClickListener(this);
        forgetPwdText.setOnClickListener(this);
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be found before listeners are bound, and the suggestion adapter only needs
        // the activity; the layout is returned wrapped in MockDialogFragmentLayout.
        View layout = inflater.inflate(R.layout.epaysdk_sac_frag_verify_login, null);
        initViews(layout);
        bindListeners();
        initSuggestions();
        return new MockDialogFragmentLayout(getActivity(), layout);
    }

    /**
     * 切换登录模式，统一管理各View的可见性
     */
    private void switchViewType(int targetType) {
        // Each case sets every view group the mode uses, so nothing from the previous mode stays
        // visible; modes 4 to 6 hide the tabs and show the assigned account in place of the
        // account field.
        switch (targetType) {
            case 1:
                tabContainer.setVisibility(View.VISIBLE);
                mobileFlag.setVisibility(View.VISIBLE);
                tabMobile.setTextColor(getResources().getColor(R.color.epaysdk_v2_high_primary));
                tabMobile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mailFlag.setVisibility(View.GONE);
                tabMail.setTextColor(getResources().getColor(R.color.epaysdk_v2_low_primary));
                tabMail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                assignAccountContainer.setVisibility(View.GONE);

                accountInput.setVisibility(View.VISIBLE);
                accountInput.setHint(R.string.eapysdk_sac_input_phone);
                setPhoneInputMode(true);

                pwdInput.setVisibility(View.VISIBLE);
                smsContainer.setVisibility(View.GONE);

                // In password mode the SMS toggle appears only when SMS login is enabled, so there
                // is no way to reach mode 2 otherwise.
                smsPwdSwitch.setVisibility(mobileLoginEnabled ? View.VISIBLE : View.GONE);
                smsPwdSwitch.setText(R.string.epaysdk_sac_use_sms_login);
                forgetPwdText.setVisibility(View.VISIBLE);
                break;

            case 2:
                // The early return skips this call's clearInputs and viewType update, because the
                // nested call for mode 1 already did both.
                if (!mobileLoginEnabled) {
                    switchViewType(1);
                    return;
                }
                tabContainer.setVisibility(View.VISIBLE);
                mobileFlag.setVisibility(View.VISIBLE);
                tabMobile.setTextColor(getResources().getColor(R.color.epaysdk_v2_high_primary));
                tabMobile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                mailFlag.setVisibility(View.GONE);
                tabMail.setTextColor(getResources().getColor(R.color.epaysdk_v2_low_primary));
                tabMail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

                assignAccountContainer.setVisibility(View.GONE);

                accountInput.setVisibility(View.VISIBLE);
                accountInput.setHint(R.string.eapysdk_sac_input_phone);
                setPhoneInputMode(true);

                pwdInput.setVisibility(View.GONE);
                smsContainer.setVisibility(View.VISIBLE);

                smsPwdSwitch.setVisibility(View.VISIBLE);
                smsPwdSwitch.setText(R.string.epaysdk_sac_use_pwd_login);
                forgetPwdText.setVisibility(View.GONE);
                break;

            case 5:
                tabContainer.setVisibility(View.GONE);

                assignAccountContainer.setVisibility(View.VISIBLE);
                accountInput.setVisibility(View.GONE);

                pwdInput.setVisibility(View.VISIBLE);
                smsContainer.setVisibility(View.GONE);

                smsPwdSwitch.setVisibility(mobileLoginEnabled ? View.VISIBLE : View.GONE);
                smsPwdSwitch.setText(R.string.epaysdk_sac_use_sms_login);
                forgetPwdText.setVisibility(View.VISIBLE);
                break;

            case 4:
                tabContainer.setVisibility(View.GONE);

                assignAccountContainer.setVisibility(View.VISIBLE);
                accountInput.setVisibility(View.GONE);

                pwdInput.setVisibility(View.VISIBLE);
                smsContainer.setVisibility(View.GONE);

                smsPwdSwitch.setVisibility(View.GONE);

                forgetPwdText.setVisibility(View.VISIBLE);
                break;

            case 6:
                // Same redirect as mode 2: without SMS login the assigned-phone screen falls back
                // to password mode 5.
                if (!mobileLoginEnabled) {
                    switchViewType(5);
                    return;
                }
                tabContainer.setVisibility(View.GONE);

                assignAccountContainer.setVisibility(View.VISIBLE);
                accountInput.setVisibility(View.GONE);

                pwdInput.setVisibility(View.GONE);
                smsContainer.setVisibility(View.VISIBLE);

                smsPwdSwitch.setVisibility(View.VISIBLE);
                smsPwdSwitch.setText(R.string.epaysdk_sac_use_pwd_login);

                forgetPwdText.setVisibility(View.GONE);

                // 指定手机号模式下启用发送验证码按钮
                sendSmsButton.setEnabled(AccountChecker.isPhoneNumber(assignAccount));
                break;

            case 3:
                tabContainer.setVisibility(View.VISIBLE);
                mobileFlag.setVisibility(View.GONE);
                tabMobile.setTextColor(getResources().getColor(R.color.epaysdk_v2_low_primary));
                tabMobile.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                mailFlag.setVisibility(View.VISIBLE);
                tabMail.setTextColor(getResources().getColor(R.color.epaysdk_v2_high_primary));
                tabMail.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);

                assignAccountContainer.setVisibility(View.GONE);

                accountInput.setVisibility(View.VISIBLE);
                accountInput.setHint(R.string.eapysdk_sac_input_email);
                setPhoneInputMode(false);

                pwdInput.setVisibility(View.VISIBLE);
                smsContainer.setVisibility(View.GONE);

                smsPwdSwitch.setVisibility(View.GONE);

                // 邮箱模式下始终显示忘记密码（纯密码登录，无短信登录入口）
                forgetPwdText.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }
        // Inputs are cleared before viewType changes, so the watchers fired by clearing still see
        // the previous mode.
        clearInputs();
        // The default case also reaches here, so an unknown type is stored even though no views
        // changed.
        viewType = targetType;
    }

    // ========== Core actions ==========

    private void doLogin() {
        LoadingHandler.getInstance().showLoading(getActivity());
        // A typed account wins; in modes 4 to 6 the account field is hidden and cleared, so the
        // assigned account is used.
        String account = TextUtils.isEmpty(inputAccount) ? assignAccount : inputAccount;
        // Both outcomes dismiss the loading shown above before looking up the controller, and do
        // nothing more when it is absent.
        LoginAction.LoginCallback callback = new LoginAction.LoginCallback() {
            @Override
            public void onSuccess(Object data) {
                LoadingHandler.getInstance().dismissLoading(getActivity());
                SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
                if (controller != null) {
                    // The success data is cast to String, so any other type throws
                    // ClassCastException here.
                    controller.a(getActivity(), (String) data);
                }
            }

            @Override
            public void onError(String code, String message) {
                LoadingHandler.getInstance().dismissLoading(getActivity());
                SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
                if (controller != null) {
                    controller.deal(new BaseEvent(code, message, getActivity()));
                }
            }
        };
        // pwd and smsCode are both passed whatever the mode, and one of them is empty after
        // clearInputs; isPhoneMode is read at tap time.
        new LoginTask(getActivity(), account, pwd, smsCode, accountSource, isPhoneMode()).execute(callback);
    }

    // ========== Init helpers ==========

    private void initViews(View layout) {
        FragmentTitleBar titleBar = layout.findViewById(R.id.ftb);
        setupTitleBar(titleBar);

        tabContainer = layout.findViewById(R.id.llTabContanier);
        tabMobile = layout.findViewById(R.id.tvTabMobileLogin);
        mobileFlag = layout.findViewById(R.id.vMobileFlag);
        tabMail = layout.findViewById(R.id.tvTabMailLogin);
        mailFlag = layout.findViewById(R.id.vMailFlag);

        assignAccountContainer = layout.findViewById(R.id.llAssignAccountContainer);
        assignAccountText = layout.findViewById(R.id.tvAssignAccount);

        accountInput = layout.findViewById(R.id.etAccount);
        // The suggestion dropdown is capped at 200dp, converted to pixels for this screen.
        accountInput.setDropDownHeight(UiUtil.dp2px(getContext(), 200));
        accountInput.setDropDownBackgroundResource(R.drawable.epaysdk_bg_dialog);
        pwdInput = layout.findViewById(R.id.etPwd);

        smsContainer = layout.findViewById(R.id.rlSmsContainer);
        sendSmsButton = layout.findViewById(R.id.btnSendSms);
        smsInput = layout.findViewById(R.id.etInputSms);

        confirmButton = layout.findViewById(R.id.btnConfirm);
        smsPwdSwitch = layout.findViewById(R.id.tvSmsPwdSwitch);
        forgetPwdText = layout.findViewById(R.id.tvForgetPwd);

        // Confirm stays off until a text watcher reports valid input for the current mode.
        confirmButton.setEnabled(false);
    }

    private void setPhoneInputMode(boolean isPhone) {
        String inputType = null;
        // Mail mode gets a text keyboard and no length limit; phone mode gets a numeric keyboard
        // and an 11-character cap.
        int maxLength = Integer.MAX_VALUE;
        int type = InputType.TYPE_CLASS_TEXT;

        if (isPhone) {
            inputType = "";
            maxLength = 11;
            type = InputType.TYPE_CLASS_NUMBER;
        }

        accountInput.setInputType(type);
        if (!TextUtils.isEmpty(inputType)) {
            KeyListener digitsKeyListener = DigitsKeyListener.getInstance(inputType);
            accountInput.setKeyListener(digitsKeyListener);
        }

        List<InputFilter> filters = new ArrayList<>();
        filters.add(new InputFilter.LengthFilter(maxLength));
        // setFilters replaces any filters already set, so switching back to mail mode removes the
        // 11-character cap.
        accountInput.setFilters(filters.toArray(new InputFilter[0]));
    }

    private void setupTitleBar(FragmentTitleBar titleBar) {
        titleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back tap is tracked first; it is then handed to AccountManagerActivity, and
                // any other host activity does nothing.
                trackEvent("backButtonClicked", null);
                FragmentActivity activity = getActivity();
                if (activity instanceof AccountManagerActivity) {
                    ((AccountManagerActivity) activity).b();
                }
            }
        });
    }

    // fieldType: 17 account, 18 password, 19 SMS code
    private TextWatcher createTextWatcher(int fieldType) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Runs before each edit: the suggestion adapter is attached only while the account
                // field is edited in mail mode, and any other edit detaches it, so phone modes
                // show no dropdown.
                if (fieldType == 17 && viewType == 3) {
                    accountInput.setAdapter(accountSuggestions);
                } else {
                    accountInput.setAdapter(null);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each case updates only its own field; updateConfirmState then re-checks the
                // buttons for the current viewType.
                switch (fieldType) {
                    case 17:
                        inputAccount = s.toString().replaceAll("", "");
                        break;
                    case 18:
                        pwd = s.toString();
                        break;
                    case 19:
                        smsCode = s.toString();
                        break;
                }
                updateConfirmState();
            }
        };
    }

    // ========== Utility ==========

    private void collectSmsLogin() {
        JsonBuilder jsonBuilder = new JsonBuilder();
        // Sends an empty JSON body to the collect endpoint with no callback, so its result has no
        // effect on sending the SMS.
        HttpClient.startRequest("collect_sms_login.htm", jsonBuilder.build(), false, getActivity(), null);
    }

    private void trackEvent(String eventCode, Map<String, String> params) {
        // Every event from this screen uses the same "pay" category and "ursAccountWindow" window.
        DATrackUtil.trackEvent(eventCode, "pay", "ursAccountWindow", params);
    }

    private void openForgetPassword() {
        // Uses the typed account first, then the assigned one.
        String account = inputAccount;
        if (TextUtils.isEmpty(account)) {
            account = assignAccount;
        }
        SwitchAccountConfig config = SwitchAccountConfig.query();
        String forgetPasswordUrl;
        // The phone reset page is used unless the screen is in mail mode or the account contains
        // "@"; in mode 4 an assigned account with "@" gets the mail page. A configured address is
        // used when present, otherwise the built-in one.
        if (!isMailMode() && (account == null || !account.contains("@"))) {
            forgetPasswordUrl = config.getPhonelUrl() == null
                    ? "https://aq.reg.example/ydaq/welcome?module=offlinePasswordFind"
                    : config.getPhonelUrl();
        } else {
            forgetPasswordUrl = config.getMailUrl() == null
                    ? "https://reg.example/getpasswd/RetakePassword.jsp"
                    : config.getMailUrl();
        }
        WebViewActivity.launch(getContext(), forgetPasswordUrl);
    }
}
