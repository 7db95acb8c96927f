/*
 * Turns a login failure code and an optional payload into feedback for the user. handleError first
 * checks for the SMS unlock case and builds its own error entry for it. Otherwise it looks the
 * code up in the SwitchAccountConfig error table, and that entry chooses between a toast, a
 * single-message dialog and a two-button dialog. Dialogs are shown through LogicUtil with the
 * existing fragments hidden. Every button except the URL one reshows those fragments.
 */
package account.login;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.netease.epay.sdk.base.qconfig.SwitchAccountConfig;
import com.netease.epay.sdk.base.ui.OnlyMessageFragment;
import com.netease.epay.sdk.base.ui.TwoButtonMessageFragment;
import com.netease.epay.sdk.base.ui.WebViewActivity;
import com.netease.epay.sdk.base.util.LogicUtil;
import com.netease.epay.sdk.base.util.ToastUtil;
import com.netease.epaysdk.sac.SacGloabData;
import com.netease.loginapi.expose.vo.SmsUnlockCode;

import java.util.Random;

public class LoginErrorHandler {

    public static void handleError(final FragmentActivity activity, String code, Object o) {
        // 处理短信验证异常
        final SwitchAccountConfig.UrsErr smsUnlockErr = buildSmsUnlockError(code, o);
        if (smsUnlockErr != null) {
            showOnlyMessage(activity, smsUnlockErr);
            return;
        }
        // 处理其他异常
        final SwitchAccountConfig.UrsErr urserr = SwitchAccountConfig.query().getUrsErrByCode(String.valueOf(code));
        // If the entry is missing or has no message, a generic toast is shown, so an unknown code
        // never opens a dialog.
        if (urserr == null || TextUtils.isEmpty(urserr.msg)) {
            // 兜底错误提示
            ToastUtil.show(activity, "登录失败");
        } else {
            // A URL takes priority over isAlert: any entry with a URL opens the two-button dialog,
            // whatever its alert flag.
            if (!TextUtils.isEmpty(urserr.url)) {
                // 有url时需要显示两个按钮
                showTwoButtonMessage(activity, urserr);
            } else {
                if (urserr.isAlert) {
                    showOnlyMessage(activity, urserr);
                } else {
                    ToastUtil.show(activity, urserr.msg);
                }
            }
        }

    }

    private static void showOnlyMessage(final FragmentActivity activity, final SwitchAccountConfig.UrsErr err) {
        // The dialog's code is the mapped FC code. It is null when err.code is absent or not in
        // the table, as with the SMS case's "411".
        LogicUtil.showFragmentWithHide(OnlyMessageFragment.getInstance(err.code != null ? ErrorCodeMapper.mapCode(err.code) : null, err.msg, new OnlyMessageFragment.IOnlyMessageCallback() {

            @Override
            public void callback(String errorCode, String errorDesc) {
                LogicUtil.reshowAllFragment(activity);
            }
        }), activity, true);
    }

    private static void showTwoButtonMessage(final FragmentActivity activity, final SwitchAccountConfig.UrsErr err) {
        LogicUtil.showFragmentWithHide(TwoButtonMessageFragment.getInstance(new TwoButtonMessageFragment.ITwoBtnFragCallback() {
            @Override
            public String getCode() {
                if (err.code != null) {
                    return ErrorCodeMapper.mapCode(err.code);
                }
                return null;
            }

            @Override
            public String getMsg() {
                return err.msg;
            }

            @Override
            public String getRight() {
                if (TextUtils.isEmpty(err.btnTitle)) {
                    return "确定";
                } else {
                    return err.btnTitle;
                }
            }

            @Override
            public void leftClick() {
                LogicUtil.reshowAllFragment(activity);
            }

            @Override
            public void rightClick() {
                if (!TextUtils.isEmpty(err.url)) {
                    // Picks a random request code in 0..65534. It is stored in SacGloabData and
                    // also passed to WebViewActivity.launch.
                    int goWebViewCode = new Random().nextInt(65535);
                    SacGloabData.goWebViewReuestCode = goWebViewCode;
                    WebViewActivity.launch(activity, err.url, goWebViewCode);
                } else {
                    LogicUtil.reshowAllFragment(activity);
                }
            }
        }), activity, true);
    }

    // 短信校验
    private static SwitchAccountConfig.UrsErr buildSmsUnlockError(String code, Object o) {
        // Only code "411" with a SmsUnlockCode payload qualifies, and both the unlock text and the
        // number must be non-empty. Otherwise null is returned and handleError falls through to
        // the configured table.
        if (TextUtils.equals("411", code)
                && o instanceof SmsUnlockCode) {
            SmsUnlockCode smsUnlockCode = (SmsUnlockCode) o;

            // 短信校验数据存在则弹框
            if (!TextUtils.isEmpty(smsUnlockCode.getUnlockCode()) && !TextUtils.isEmpty(smsUnlockCode.getNumber())) {

                SwitchAccountConfig.UrsErr err = new SwitchAccountConfig.UrsErr();
                err.code = code;
                err.msg = String.format("请使用该手机号编辑短信%s发送到%s获取验证码。短信费用由运营商收取，示例公司不额外收费。",
                        smsUnlockCode.getUnlockCode(), smsUnlockCode.getNumber());
                err.isAlert = true;
                return err;
            }
        }
        return null;
    }
}
