/*
 * Handles a successful bind of a cloud-game account from the user-info dialog: it posts a
 * BindSuccessEvent carrying the masked account name on the global event bus, closes the dialog,
 * and shows a success toast formatted with the same masked name. A null result is rejected with an
 * exception before any of this runs.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.mini.R;
import com.netease.android.cloudgame.mini.view.UserInfoBindCgAccountDialog;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class BindCgAccountCallback implements SimpleHttp.ResultCallback<java.lang.Object>
{
    @Override
    public void onResult(Object obj) 
    {
        if (obj == null) 
        {
            Preconditions.checkNotNullParameter("it");
            throw null;
        }
        ((EventBusImpl) ThreadPolicies.GLOBAL_POLICY).post(new BindSuccessEvent(UserInfoBindCgAccountDialog.maskPhoneNumber(this.dialog, this.accountName, (String) null, 2)));
        this.dialog.dismiss();
        GamingUtils.showToastText(ExtFunctionsKt.getAppFormattedString(R.string.mini_bind_cg_account_success, UserInfoBindCgAccountDialog.maskPhoneNumber(this.dialog, this.accountName, (String) null, 2)));
    }

    public final UserInfoBindCgAccountDialog dialog;
    public final String accountName;

    public BindCgAccountCallback(UserInfoBindCgAccountDialog dialog, String accountName) 
    {
        this.dialog = dialog;
        this.accountName = accountName;
    }
}
