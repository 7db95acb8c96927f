/*
 * Lists the user's existing pay accounts for a single-choice pick. The user taps one, ticks the
 * agreement box and confirms, and the presenter binds the selected account's id. The list arrives
 * as parcelables in the fragment arguments and backs an AccountListAdapter. The adapter's
 * selection also answers the presenter's display and raw-input queries. Another button opens the
 * free-text entry screen, and close and back end the flow as user-cancelled.
 */
package com.netease.epaysdk.sac.ui;

import account.login.AccountListAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.ui.IFullScreenDialogFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.model.PayAccount;

import java.util.ArrayList;
import java.util.List;

public class SelectPayAccountFragment
        extends SdkFragment
        implements IFullScreenDialogFragment, SelectPayAccountPresenter.SelectPayAccountView {

    private SelectPayAccountPresenter presenter;

    private FragmentTitleBar titleBar;
    private ListView listView;
    private AccountListAdapter adapter;
    private CheckBox agreeCheckBox;
    private TextView agreementText;

    private List<PayAccount> accounts;

    public static SelectPayAccountFragment newInstance(List<PayAccount> accounts) {
        Bundle args = new Bundle();
        // Copied into an ArrayList because Bundle stores parcelable lists only as ArrayList, so
        // any List implementation can be passed in.
        args.putParcelableArrayList("extra_key_pay_accounts", new ArrayList<>(accounts));
        SelectPayAccountFragment fragment = new SelectPayAccountFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        accounts = getArguments().getParcelableArrayList("extra_key_pay_accounts");
        titleBar = view.findViewById(R.id.ftb);
        titleBar.setCloseListener(v -> presenter.onBindCancelled());

        agreementText = view.findViewById(R.id.tv_bind_agreement);
        agreementText.setText(SignAgreementInfo.toLinkableText(getActivity(),
                "阅读并同意", presenter.getSignAgreements()));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        agreementText.setHighlightColor(Color.TRANSPARENT); // 取消点击背景

        listView = view.findViewById(R.id.lv_pay_accounts);
        // The adapter's own selected index, set on each tap, is what confirm reads, not the
        // ListView's checked item.
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        adapter = new AccountListAdapter(accounts);
        listView.setAdapter(adapter);
        listView.addFooterView(new View(getActivity()));

        listView.setOnItemClickListener((parent, view1, position, id) -> {
            adapter.setSelectedIndex(position);
        });
        View btnConfirm = view.findViewById(R.id.btn_bind_confirm);
        // Binds by accountId; the presenter then reads the display and encrypted forms from this
        // same selection.
        btnConfirm.setOnClickListener(view1 -> {
            presenter.bindAccount(adapter.getSelectedAccount().accountId);
        });

        View btnOther = view.findViewById(R.id.btn_bind_other);
        btnOther.setOnClickListener(v -> openBindOtherAccount());

        agreeCheckBox = view.findViewById(R.id.cb_addcard_agree_pact);
    }

    private void openBindOtherAccount() {
        // Opens the free-text account screen; its back action dismisses it and shows the fragments
        // under it again.
        LogicUtil.showFragmentWithConfig(BindUserInputAccountFragment.newInstance(),
                "BindUserInputAccountFragment", getActivity(), true, false);
    }

    @Override
    public boolean isAgreementChecked() {
        return agreeCheckBox.isChecked();
    }

    @Override
    public void showAgreementUnchecked() {
        ToastUtil.show(getActivity(), R.string.epaysdk_agreement_checked_tips);
    }

    @Override
    public String getAccountForBind() {
        // Both account forms come from the adapter's current selection, so they match the
        // accountId that confirm sent.
        return adapter.getSelectedAccount().displayAccountId;
    }

    @Override
    public String getAccountInput() {
        return adapter.getSelectedAccount().mobileEncrypt;
    }

    @Override
    protected boolean onDialogBackPressed() {
        // Back ends the flow instead of only closing this screen; true marks it handled.
        presenter.onBindCancelled();
        return true;
    }

    @Override
    public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container,
                                                 Bundle savedInstanceState) {
        // Created before initViews, which reads the agreements from it and wires the buttons to
        // it.
        presenter = new SelectPayAccountPresenter(this);
        int layout = R.layout.epaysdk_sac_frag_cbpa;
        View rootView = inflater.inflate(layout, container, false);
        initViews(rootView);
        return new MockDialogFragmentLayout(getActivity(), rootView, true);
    }
}
