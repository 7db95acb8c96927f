/*
 * Shows the account-switching screen: a list whose first row is the current account, followed by
 * history accounts, plus an entry for logging in with another account. onViewCreated copies the
 * history list, the current account id and the alternate-login flag from the controller registered
 * as "switchAccount", and the click handlers read those fields later. Tapping a history row either
 * switches at once with credentials decrypted from a stored mapping or, when no usable mapping
 * exists, opens password verification or the activity's startUrsLogin flow. Each click is reported
 * through trackClick.
 */
package account.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.epay.sdk.base.core.UserCredentialsInternal;
import com.netease.epay.sdk.base.db.DataSupport;
import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.SwitchAccount;
import com.netease.epay.sdk.base.qconfig.DependencyGovernConfig;
import com.netease.epay.sdk.base.ui.IFullScreenFragment;
import com.netease.epay.sdk.base.ui.MockDialogFragmentLayout;
import com.netease.epay.sdk.base.ui.SdkFragment;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epay.sdk.base.view.FragmentTitleBar;
import com.netease.epay.sdk.controller.ControllerRouter;
import com.netease.epay.sdk.datac.DATrackUtil;
import com.netease.epaysdk.sac.R;
import com.netease.epaysdk.sac.SacGloabData;
import com.netease.epaysdk.sac.SwitchAccountController;
import com.netease.epaysdk.sac.db.AccountMapInfo;
import com.netease.epaysdk.sac.ui.AccountManagerActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountSwitchFragment extends SdkFragment implements AdapterView.OnItemClickListener, IFullScreenFragment {

	@Override
	public MockDialogFragmentLayout onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent because the view is wrapped in MockDialogFragmentLayout, and
		// that wrapper is what onCreateView returns.
		View rootView = inflater.inflate(R.layout.epaysdk_sac_frag_account_mgr, null);

		FragmentTitleBar ftb = (FragmentTitleBar) rootView.findViewById(R.id.ftb);
		ftb.setBackListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackClick("backButtonClicked", null);
				// The controller is looked up at click time, so if none is registered under
				// "switchAccount" the back press only records the tracking event.
				SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
				if (controller != null) {
					// Hands the controller's deal method an FC0000 event that carries the current
					// activity.
					controller.deal(new BaseEvent("FC0000", "用户手动退出该业务", getActivity()));
				}
			}
		});

		accountListView = (ListView) rootView.findViewById(R.id.lvHistoryAccounts);
		rootView.findViewById(R.id.tvOtherAccount).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trackClick("newAccountSwitchClick", null);
				// When the login demotion switch from DependencyGovernConfig is on and the host is
				// AccountManagerActivity, login goes through its startUrsLogin. Otherwise
				// VerifyLoginFragment is shown through LogicUtil.showFragmentWithHide.
				if(DependencyGovernConfig.query().ursLoginDemotionOpen() && getActivity() instanceof AccountManagerActivity) {
					((AccountManagerActivity) getActivity()).startUrsLogin();
				}else {
					SdkFragment frag = new VerifyLoginFragment();
					Bundle bundle = new Bundle();
					// viewType is 2 when the controller enabled alternate login and 1 otherwise.
					// The flag is only set in onViewCreated, so it stays false when no controller
					// was found there.
					bundle.putInt("viewType", alternateLoginEnabled ? 2 : 1);
					frag.setArguments(bundle);
					LogicUtil.showFragmentWithHide(frag, getActivity(), false);
				}
			}
		});
        return new MockDialogFragmentLayout(getActivity(), rootView);
	}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Copies the controller's state into fields, which onItemClick and the other-account
        // handler read afterwards.
        SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
        if (controller != null) {
            accounts = controller.historyAccounts;
            currentAccountId = controller.currentAccountId;
            alternateLoginEnabled = controller.alternateLoginEnabled;
        }
        // The adapter puts a row for currentAccountId before the history accounts, which is why
        // onItemClick shifts positions by one.
        SwitchAccountAdapter adapter = new SwitchAccountAdapter(getContext(), currentAccountId, accounts);
        accountListView.setAdapter(adapter);
        accountListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row 0 is the current account, so tapping it does nothing.
        if (position == 0) {
            return;
        }

        // Example: position 3 maps to accounts.get(2), because the adapter's extra first row takes
        // position 0.
        final SwitchAccount account = accounts.get(position - 1);
        // The main account switches back with SacGloabData.mainCredential and a null callback,
        // without looking at any stored mapping.
        if (SacGloabData.mainAccountId.equals(account.accountId)) {
            SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
            if (controller != null) {
                controller.switchAccount(getActivity(), SacGloabData.mainCredential, null);
            }
            return;
        }

        // A stored mapping is only looked up for accounts marked useable. Otherwise store stays
        // null and the verification branch below is taken.
        AccountMapInfo store = null;
        if (account.useable) {
            store = AccountMapInfo.findByAccountId(account.accountId);
        }
        // The mapping must exist and pass isValid for a direct switch, and the tracked state 1
        // marks this path.
        if (store != null && store.isValid()) {
            Map<String, String> map = new HashMap<>();
            map.put("state", "1");
            trackClick("listAccountSwitchClick", map); // 直接登录点击埋点

            final SwitchAccountController controller = (SwitchAccountController) ControllerRouter.getController("switchAccount");
            if (controller != null) {
                String value = store.encryptedValue;
                String type = store.encryptParam;
                String password = null;
                // Decryption runs only when both the encrypted value and its parameter are
                // non-empty. Otherwise password stays null and is still placed in the credentials.
                if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(type)) {
                    AccountCipher cipher = new AccountCipher(getContext());
                    password = cipher.decrypt(value, type);
                }

                final UserCredentialsInternal switchToUserCredentials;
                // A mapping whose loginId equals the cookie marker becomes cookie credentials,
                // with loginKey as the cookie type and the decrypted secret as the cookie. Any
                // other loginId is treated as a token login.
                if (TextUtils.equals(store.loginId, "epay_cookie")) {
                    switchToUserCredentials = new UserCredentialsInternal(UserCredentialsInternal.LoginType.COOKIE);
                    switchToUserCredentials.cookieType = store.loginKey;
                    switchToUserCredentials.cookie = password;
                } else {
                    // process token
                    switchToUserCredentials = new UserCredentialsInternal(UserCredentialsInternal.LoginType.TOKEN);
                    switchToUserCredentials.loginId = store.loginId;
                    switchToUserCredentials.loginToken = password;
                    switchToUserCredentials.loginKey = store.loginKey;
                }

                // Success needs no handling here. On error the message is shown as a toast, and
                // error id 250001 also deletes the mapping between the main account and this
                // account.
                controller.switchAccount(getActivity(), switchToUserCredentials, new LoginAction.LoginCallback() {
                    @Override
                    public void onSuccess(Object obj) {
                    }

                    @Override
                    public void onError(String errorId, String msg) {
                        ToastUtil.show(AccountSwitchFragment.this.getActivity(), msg);
                        if ("250001".equals(errorId)) {
                            DataSupport store = AccountMapInfo.findMapping(SacGloabData.mainAccountId, account.accountId);
                            if (store != null) {
                                store.delete();
                            }
                        }
                    }
                });
            }

        } else { //兜底方案下的验证密码登录
            // Taken when no usable, valid mapping exists, and tracked with state 2.
            Map<String, String> map = new HashMap<>();
            map.put("state", "2");
            trackClick("listAccountSwitchClick", map); // 非直接登录点击埋点

            if(DependencyGovernConfig.query().ursLoginDemotionOpen() && getActivity() instanceof AccountManagerActivity) {
                ((AccountManagerActivity) getActivity()).startUrsLogin();
            }else {
                SdkFragment frag = new VerifyLoginFragment();
                Bundle bundle = new Bundle();
                bundle.putString("assignLoginAccount", account.displayAccountId);
                // The account id is prefilled through assignLoginAccount. Phone numbers open the
                // verifier with viewType 6, and any other id opens it with 4.
                int viewType = InputValidator.isPhoneNumber(account.displayAccountId) ? 6 : 4;

                bundle.putInt("viewType", viewType);
                frag.setArguments(bundle);
                LogicUtil.showFragmentWithHide(frag, getActivity(), false);
            }
        }
    }

    /**
     * Every event is recorded with category pay and page transferAccountWindow, and map may be
     * null.
     */
    private void trackClick(String eventName, Map<String, String> map) {
        DATrackUtil.trackEvent(eventName, "pay", "transferAccountWindow", map);
    }

    /**
     * Filled from the controller in onViewCreated. accounts holds only the history entries,
     * without the adapter's leading current-account row.
     */
    private ListView accountListView;
    private List<SwitchAccount> accounts;
    private String currentAccountId;
    private boolean alternateLoginEnabled;

}
