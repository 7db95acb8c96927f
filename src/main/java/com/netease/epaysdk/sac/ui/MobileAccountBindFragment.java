/*
 * Offers one prefilled mobile account for binding. The screen shows the masked number, links the
 * agreements, and lets the user confirm or switch to another number. Confirm hands the stored
 * MobileAccountInfo to the presenter, which checks the agreement box, sends an SMS, and then calls
 * showBindConfirm to open the SMS verification screen. The account info travels in the fragment
 * arguments and is read back in initViews. Close and back both end the flow as cancelled by the
 * user.
 */
package com.netease.epaysdk.sac.ui;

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
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.model.MobileAccountInfo;

public class MobileAccountBindFragment
        extends SdkFragment
        implements IFullScreenDialogFragment, MobileAccountBindPresenter.MobileAccountBindView {

    MobileAccountBindPresenter presenter;

    private FragmentTitleBar titleBar;
    private CheckBox agreeCheckBox;
    private TextView agreementText;
    private Button otherButton;

    private MobileAccountInfo accountInfo;

    /**
     * Stores the info under the key that initViews reads back, so the fragment should be built
     * here rather than with the bare constructor.
     */
    public static MobileAccountBindFragment newInstance(MobileAccountInfo accountInfo) {
        Bundle args = new Bundle();
        args.putParcelable("extra_key_mobile_account_info", accountInfo);
        MobileAccountBindFragment fragment = new MobileAccountBindFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        accountInfo = getArguments().getParcelable("extra_key_mobile_account_info");
        titleBar = view.findViewById(R.id.ftb);
        // Closing ends the whole bind flow as user-cancelled, not just this screen.
        titleBar.setCloseListener(v -> presenter.onBindCancelled());

        agreeCheckBox = view.findViewById(R.id.cb_addcard_agree_pact);
        agreementText = view.findViewById(R.id.tv_bind_agreement);
        agreementText.setText(SignAgreementInfo.toLinkableText(getActivity(),
                "阅读并同意", presenter.getSignAgreements(),
                "如您的手机号未注册，将为您直接注册"));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT); // 取消点击背景

        otherButton = view.findViewById(R.id.btn_bind_other);
        otherButton.setText("使用其他手机号");
        // Opens the manual number entry screen on top of this one; false is passed to its
        // newInstance as given.
        otherButton.setOnClickListener((v) -> {
            openOtherPhoneInput();
        });
        View btnConfirm = view.findViewById(R.id.btn_bind_confirm);
        btnConfirm.setOnClickListener(view1 -> {
            presenter.bindMobileAccount(accountInfo);
        });

        // Confirm follows the box, but the presenter still checks isAgreementChecked when confirm
        // is pressed.
        agreeCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            btnConfirm.setEnabled(isChecked);
        });

        TextView mobileText = view.findViewById(R.id.tv_bind_phone);
        // With null info the phone label keeps its layout text.
        if (accountInfo != null) {
            mobileText.setText(accountInfo.mobileMask);
        }
    }

    /**
     * The presenter calls this once the SMS has been sent; it opens the verification screen for
     * the same account.
     */
    @Override
    public void showBindConfirm(MobileAccountInfo accountInfo) {
        MobileSmsVerifyFragment mobileSmsVerifyFragment = MobileSmsVerifyFragment.newInstance(
                accountInfo);
        LogicUtil.showFragmentKeepAll(mobileSmsVerifyFragment,
                mobileSmsVerifyFragment.getClass().getSimpleName(), getActivity());
    }

    private void openOtherPhoneInput() {
        BindMobileInputFragment bindMobileInputFragment = BindMobileInputFragment.newInstance(false);
        LogicUtil.showFragmentKeepAll(bindMobileInputFragment,
                bindMobileInputFragment.getClass().getSimpleName(), getActivity());
    }

    @Override
    public boolean isAgreementChecked() {
        return agreeCheckBox.isChecked();
    }

    @Override
    public void showAgreementUnchecked() {
        ToastUtil.show(getActivity(), R.string.epaysdk_agreement_checked_tips);
    }

    /**
     * The masked number serves as the display form; null when no info was passed.
     */
    @Override
    public String getAccountForBind() {
        return accountInfo != null ? accountInfo.mobileMask : null;
    }

    @Override
    public String getAccountInput() {
        // The encrypted number serves as the raw-input form, the same value the SMS is sent for.
        return accountInfo.mobileEncrypt;
    }

    /**
     * Back ends the flow instead of only closing this screen; true marks it handled.
     */
    @Override
    protected boolean onDialogBackPressed() {
        presenter.onBindCancelled();
        return true;
    }

    @Override
    public MockDialogFragmentLayout onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created before initViews, which reads the agreements from it and wires the buttons to
        // it.
        presenter = new MobileAccountBindPresenter(this);
        int layout = R.layout.epaysdk_sac_frag_mabc;
        View rootView = inflater.inflate(layout, container, false);
        initViews(rootView);
        return new MockDialogFragmentLayout(getActivity(), rootView, true);
    }
}
