// Stand-in for the wallet SDK's account-binding business ("queryAccountBind" route). With
// "demotionTips" set, binding is switched off and it ends at once with FC1642 and
// {"bindUrsAccountFlag"}; otherwise it opens a CommonEntranceActivity running
// QueryAccoutBindInfoAction.
package com.netease.epaysdk.sac;

import android.content.Context;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.model.SignAgreementInfo;
import com.netease.epay.sdk.base.ui.AbsPreCheckAction;
import com.netease.epay.sdk.base.ui.CommonEntranceActivity;
import com.netease.epay.sdk.base.ui.SdkActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerJsonBuilder;
import com.netease.epaysdk.sac.ui.QueryAccoutBindInfoAction;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class QueryAccountBindInfoController extends BaseController {
    /** An account was bound earlier in this process. */
    private static boolean bindUrsAccountFlag;

    private final List<SignAgreementInfo> signAgreements = new ArrayList<>();
    public String bindAccount;
    public String bindAccountDisplay;
    public String bindAccountInput;

    @Override
    protected void start(Context context, JSONObject params) {
        if (params.optBoolean(ControllerJsonBuilder.KEY_DEMOTION_TIPS)) {
            BaseEvent event = new BaseEvent("FC1642", "账户关联暂不可用", null);
            JSONObject obj = new JSONObject();
            LogicUtil.jsonPut(obj, "bindUrsAccountFlag", bindUrsAccountFlag);
            event.obj = obj;
            deal(event);
            return;
        }
        launch(context, CommonEntranceActivity.class);
    }

    @Override
    public AbsPreCheckAction createAction(SdkActivity activity) {
        return new QueryAccoutBindInfoAction(activity, this);
    }

    /** Records the account being bound: as sent, as shown, and as typed. */
    public void a(String account, String accountForBind, String accountInput) {
        bindAccount = account;
        bindAccountDisplay = accountForBind;
        bindAccountInput = accountInput;
    }

    /** The bind succeeded. */
    public void b() {
        bindUrsAccountFlag = true;
        getBus().needBindUrsAccount = false;
    }

    /** The agreements shown on the bind pages. */
    public List<SignAgreementInfo> a() {
        return signAgreements;
    }

    public void setSignAgreements(List<SignAgreementInfo> agreements) {
        signAgreements.clear();
        if (agreements != null) {
            signAgreements.addAll(agreements);
        }
    }
}
