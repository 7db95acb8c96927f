/*
 * Shows the confirmation page for an existing mobile account, where the user enters an SMS code
 * sent to the masked number and taps confirm. The MobileAccountInfo given to newInstance travels
 * in the arguments bundle and is read in initViews. Its masked number feeds the hint and
 * getAccountForBind, and its encrypted number is what the presenter sends and verifies. Loading is
 * shown in onBindAborted and hidden in onBindCancelled, which the presenter and SmsSender call
 * around their requests.
 */
package com.netease.epaysdk.sac.ui;

import account.login.LoginErrorHandler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.netease.epay.sdk.base.network.LoadingHandler;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.view.AutoSmsAuthCodeEditText;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.base.view.SendSmsButton;
import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.model.MobileAccountInfo;

/**
 * 确认已有账户 页面
 *
 */
public class MobileSmsVerifyFragment
        extends SdkFragment
        implements IFullScreenDialogFragment, MobileSmsVerifyPresenter.MobileSmsVerifyView {

    private FragmentTitleBar titleBar;
    private View errorView;
    private AutoSmsAuthCodeEditText smsInput;
    private SendSmsButton sendSmsButton;
    private Button doneButton;
    /**
     * Read from the arguments in initViews; it may be null, which only the hint and
     * getAccountForBind guard against.
     */
    private MobileAccountInfo mobileAccountInfo;

    private MobileSmsVerifyPresenter presenter;

    public static MobileSmsVerifyFragment newInstance(MobileAccountInfo mobileAccountInfo) {
        Bundle args = new Bundle();
        args.putParcelable("extra_key_mobile_account_info", mobileAccountInfo);
        MobileSmsVerifyFragment fragment = new MobileSmsVerifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View mask) {
        mobileAccountInfo = getArguments().getParcelable("extra_key_mobile_account_info");

        titleBar = mask.findViewById(R.id.ftb);
        titleBar.setBackListener(v -> onDialogBackPressed());

        errorView = mask.findViewById(R.id.tv_receiving_sms_error);
        errorView.setVisibility(View.GONE);

        smsInput = mask.findViewById(R.id.et_input_sms);
        // Without account info the hint keeps the layout's default.
        if (mobileAccountInfo != null) {
            smsInput.setHint(String.format("已发送至：%s", mobileAccountInfo.mobileMask));
        }
        smsInput.setTextBold();

        doneButton = mask.findViewById(R.id.btn_done);
        // Reads the code at click time; unlike the bind-mobile page, no length or agreement check
        // gates this button.
        doneButton.setOnClickListener(v -> presenter.verifySms(smsInput.getText().toString(), mobileAccountInfo));
        doneButton.setText("确认");
        sendSmsButton = mask.findViewById(R.id.btn_send_sms);
        // Called during setup, before the resend listener is attached.
        sendSmsButton.sendSms(true);
        sendSmsButton.setListener(() -> presenter.sendSms(mobileAccountInfo));
    }

    @Override
    public void onBindAborted() {
        LoadingHandler.getInstance().showLoading(getActivity());
    }

    @Override
    public String getAccountForBind() {
        if (mobileAccountInfo != null) {
            return mobileAccountInfo.mobileMask;
        }
        return null;
    }

    @Override
    public String getAccountInput() {
        // Unlike getAccountForBind, this has no null check and expects mobileAccountInfo to be
        // present.
        return mobileAccountInfo.mobileEncrypt;
    }

    @Override
    protected boolean onDialogBackPressed() {
        // Back from both the title bar and the dialog only dismisses this page and consumes the
        // event.
        dismissAllowingStateLoss();
        return true;
    }

    @Override
    public void showError(String code, Object info) {
        LoginErrorHandler.handleError(getActivity(), String.valueOf(code), info);
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        presenter = new MobileSmsVerifyPresenter(this);
        View mask = inflater.inflate(R.layout.epaysdk_sac_frag_mabsi, container, false);

        initViews(mask);

        return new MockDialogFragmentLayout(getActivity(), mask, true);
    }

    @Override
    public void onBindCancelled() {
        LoadingHandler.getInstance().dismissLoading(getActivity());
    }
}
