/*
 * A free-text account entry screen: the user types an account, ticks the agreement box and
 * confirms, and the presenter runs the shared bind request with the typed text. The view answers
 * the presenter's queries from the current EditText contents and formats phone numbers for the
 * display form. Back dismisses only this screen and shows the fragments under it again, instead of
 * ending the flow.
 */
package com.netease.epaysdk.sac.ui;

import account.login.InputValidator;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.simpleimpl.SimpleTextWatcher;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epaysdk.sac.R;

public class BindUserInputAccountFragment
        extends SdkFragment
        implements IFullScreenDialogFragment, AccountBindPresenter.AccountBindView {

    private BindUserInputAccountPresenter presenter;
    private EditText accountInput;
    private Button confirmButton;

    /**
     * Must run after the presenter is created, because the agreement text below reads
     * presenter.getSignAgreements().
     */
    private void initViews(View view) {
        FragmentTitleBar fragmentTitleBar = view.findViewById(R.id.ftb);
        accountInput = view.findViewById(R.id.etAccount);
        fragmentTitleBar.setBackListener(v -> onDialogBackPressed());
        // Confirm is enabled for any input that is a phone number or not empty, and disabled again
        // when the field is cleared.
        accountInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                confirmButton.setEnabled(InputValidator.isPhoneNumber(input) || InputValidator.isNotEmpty(input));
            }
        });
        confirmButton = view.findViewById(R.id.btnDone);
        CheckBox checkBox = view.findViewById(R.id.cb_addcard_agree_pact);
        // An unticked agreement stops here with a toast; this screen makes the check itself
        // because its presenter adds none.
        confirmButton.setOnClickListener(view1 -> {
            if (!checkBox.isChecked()) {
                ToastUtil.show(getActivity(), R.string.epaysdk_agreement_checked_tips);
                return;
            }

            presenter.bindAccount(accountInput.getText().toString());

        });

        TextView tvBindAgreement = view.findViewById(R.id.tv_bind_agreement);
        tvBindAgreement.setText(SignAgreementInfo.toLinkableText(getActivity(),
                "阅读并同意", presenter.getSignAgreements()));
        tvBindAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvBindAgreement.setHighlightColor(Color.TRANSPARENT); // 取消点击背景

        forceShowKeyboard(accountInput);
    }

    @Override
    public String getAccountInput() {
        return accountInput.getText().toString();
    }

    public static BindUserInputAccountFragment newInstance() {
        return new BindUserInputAccountFragment();
    }

    /**
     * Phone numbers are reformatted through LogicUtil for display; any other input is returned
     * unchanged, while getAccountInput always gives the raw text.
     */
    @Override
    public String getAccountForBind() {
        String account = accountInput.getText().toString();
        if (InputValidator.isPhoneNumber(account)) {
            account = LogicUtil.formatPhoneNumber(account);
        }
        return account;
    }

    /**
     * Dismissing with state loss allowed still works after the activity has saved its state;
     * returning true marks the back press as handled.
     */
    @Override
    protected boolean onDialogBackPressed() {
        dismissAllowingStateLoss();
        LogicUtil.reshowAllFragment(getActivity());
        return true;
    }

    @Override
    public MockDialogFragmentLayout onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Created before initViews, which needs it for the agreements and the confirm action.
        presenter = new BindUserInputAccountPresenter(this);

        int rootLayout = R.layout.epaysdk_sac_frag_buia;
        View rootView = inflater.inflate(rootLayout, container, false);
        initViews(rootView);
        return new MockDialogFragmentLayout(getActivity(), rootView, true);
    }
}
