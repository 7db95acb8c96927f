/*
 * Shows the page where a user enters a mobile number and an SMS code to log in and bind an
 * account. Each user action goes to a BindMobileInputPresenter, and results come back through the
 * BindMobileInputView callbacks. onCreateView creates the presenter first, then initViews reads
 * the arguments and finds the views, then bindListeners attaches watchers. That order matters
 * because the title bar and the agreement text use the presenter. Every text or checkbox change
 * re-runs refreshButtonState, which gates the send-SMS and done buttons, while onBindAborted shows
 * the loading indicator and onBindCancelled hides it.
 */
package com.netease.epaysdk.sac.ui;

import account.login.InputValidator;
import account.login.LoginErrorHandler;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.view.ContentWithSpaceEditText;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epay.sdk.base.view.SimpleEditText;
import com.netease.epaysdk.sac.R;

/**
 * 绑定已有账户 首页 - 输入手机号和短信
 */
public class BindMobileInputFragment extends SdkFragment implements IFullScreenDialogFragment, BindMobileInputPresenter.BindMobileInputView {

    private ContentWithSpaceEditText accountInput;
    private SendSmsButton sendSmsButton;
    private SimpleEditText smsInput;
    private Button doneButton;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private FragmentTitleBar titleBar;
    /**
     * Copied from the extra_key_show_close argument; true means the page shows a close button and
     * a back press cancels the whole flow instead of only leaving this page.
     */
    private boolean closeMode;

    BindMobileInputPresenter presenter;

    private void initViews(View mask) {
        titleBar = mask.findViewById(R.id.ftb);
        // Close ends the flow through the presenter, while back only removes this page.
        titleBar.setCloseListener(v -> presenter.onUserCancel());
        titleBar.setBackListener(v -> dismissAllowingStateLoss());

        closeMode = getArguments().getBoolean("extra_key_show_close");
        if (closeMode) {
            titleBar.setBackShow(false);
            titleBar.setCloseShow(true);
        } else {
            titleBar.setBackShow(true);
            titleBar.setCloseShow(false);
        }

        agreementText = mask.findViewById(R.id.tv_bind_agreement);
        // Builds linked text from the presenter's sign agreements with the register notice
        // appended; LinkMovementMethod below makes the links clickable and the transparent
        // highlight removes the colour flash when a link is tapped.
        agreementText.setText(SignAgreementInfo.toLinkableText(getActivity(), "阅读并同意",
                presenter.getSignAgreements(), "如您的手机号未注册，将为您直接注册"));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT);

        sendSmsButton = mask.findViewById(R.id.btnSendSms);
        accountInput = mask.findViewById(R.id.etAccount);

        smsInput = mask.findViewById(R.id.etInputSms);
        smsInput.setTextBold();

        doneButton = mask.findViewById(R.id.btn_done);
        agreeCheckBox = mask.findViewById(R.id.cb_addcard_agree_pact);

        TextView existAccountText = mask.findViewById(R.id.tv_bind_exist_account);
        existAccountText.setOnClickListener(v -> {
            LogicUtil.showFragmentWithConfig(BindUserInputAccountFragment.newInstance(), "BindUserInputAccountFragment", getActivity(), true, false);
        });
    }

    private void bindListeners() {
        accountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshButtonState();
            }
        });

        smsInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshButtonState();
            }
        });

        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> refreshButtonState());

        // Sends the code to the typed number with spaces removed, then refreshes so the button's
        // enabled state follows isTicking after the tap.
        sendSmsButton.setListener(() -> {
            presenter.sendSms(accountInput.getTextWithoutSpace());
            refreshButtonState();
        });

        doneButton.setOnClickListener(v -> {
            // The button is only enabled when refreshButtonState found a valid phone number, a
            // six-character code and the agreement checked; the watchers keep that state current
            // as the text changes.
            presenter.login(accountInput.getTextWithoutSpace(), smsInput.getText().toString());
        });

        forceShowKeyboard(accountInput);
    }

    /**
     * Send is enabled while no countdown is running and the number is valid; done also needs the
     * agreement box checked and a six-character code, so a valid number with code 12345 leaves
     * done disabled until a sixth character is typed.
     */
    private void refreshButtonState() {
        sendSmsButton.setEnabled(!sendSmsButton.isTicking() && InputValidator.isPhoneNumber(accountInput.getTextWithoutSpace()));
        doneButton.setEnabled(agreeCheckBox.isChecked() && InputValidator.isPhoneNumber(accountInput.getTextWithoutSpace())
                && isValidSmsCode(smsInput.getText().toString()));
    }

    @Override
    public String getAccountForBind() {
        // Phone numbers go through LogicUtil.formatPhoneNumber before being returned for binding;
        // any other input is returned unchanged.
        String raw = accountInput.getTextWithoutSpace();
        if (InputValidator.isPhoneNumber(raw)) {
            return LogicUtil.formatPhoneNumber(raw);
        }
        return raw;
    }

    @Override
    public String getAccountInput() {
        return accountInput.getTextWithoutSpace();
    }

    @Override
    protected boolean onDialogBackPressed() {
        // In close mode back cancels the flow and consumes the press; otherwise the page dismisses
        // itself and the superclass decides the return value.
        if (closeMode) {
            presenter.onUserCancel();
            return true;
        }
        dismissAllowingStateLoss();
        return super.onDialogBackPressed();
    }

    /**
     * Stores showClose in the arguments bundle so it survives fragment recreation and initViews
     * can read it back.
     */
    public static BindMobileInputFragment newInstance(boolean showClose) {
        Bundle args = new Bundle();
        args.putBoolean("extra_key_show_close", showClose);
        BindMobileInputFragment fragment = new BindMobileInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showError(String code, Object info) {
        LoginErrorHandler.handleError(getActivity(), String.valueOf(code), info);
    }

    @Override
    public void onBindCancelled() {
        // Hides the loading indicator that onBindAborted showed.
        LoadingHandler.getInstance().dismissLoading(getActivity());
    }

    @Override
    public void onBindAborted() {
        LoadingHandler.getInstance().showLoading(getActivity());
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The presenter must exist before initViews, because the title bar listener and the
        // agreement text call it.
        presenter = new BindMobileInputPresenter(this);
        View mask = inflater.inflate(R.layout.epaysdk_sac_frag_mabsp, container, false);

        initViews(mask);
        bindListeners();

        return new MockDialogFragmentLayout(getActivity(), mask, true);
    }

    /**
     * Checks length only: null or any length other than 6 fails, and any six characters pass.
     */
    static boolean isValidSmsCode(String raw) {
        return raw != null && raw.length() == 6;
    }
}
