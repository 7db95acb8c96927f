// Stand-in for the wallet SDK's CommonEntranceActivity: the screen of a routed business. It finds
// its controller by the name in the intent and runs the controller's action; back without a page
// ends the business as cancelled.
package com.netease.epay.sdk.base.ui;

import android.content.Intent;
import android.os.Bundle;

import com.netease.epay.sdk.base.event.BaseEvent;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.controller.BaseController;
import com.netease.epay.sdk.controller.ControllerRouter;

public class CommonEntranceActivity extends SdkActivity {
    private BaseController controller;
    private AbsPreCheckAction action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        controller = ControllerRouter.getController(getIntent().getStringExtra(BaseController.EXTRA_CONTROLLER));
        if (controller == null) {
            finish();
            return;
        }
        controller.attachActivity(this);
        action = controller.createAction(this);
        if (action == null) {
            controller.deal(new BaseEvent("FC0302", "SDK内部出现错误退出", this));
            return;
        }
        action.execute();
    }

    public AbsPreCheckAction getAction() {
        return action;
    }

    /** Back from a page opened for a result: the hidden SDK pages show again. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogicUtil.reshowAllFragment(this);
    }

    @Override
    public void onBackPressed() {
        if (controller != null) {
            controller.deal(new BaseEvent("FC0000", "用户手动退出该业务", this));
        } else {
            super.onBackPressed();
        }
    }
}
