/*
 * Shows and dismisses a loading dialog for the activity behind the given context, and forwards
 * JSON results to a HandleBusiness. The dialog is built lazily on the first showLoading and reused
 * afterwards. dismissLoading only hides it. sendResult serializes the JSON, logs it, and passes
 * the string to the handler's openUrl.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.android.cloudgame.commonui.R;
import com.netease.android.cloudgame.commonui.dialog.BaseDialog;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class LoadingDialogController {
    public final Context context;
    public final HandleBusiness handleBusiness;
    public final Downloader downloader;
    
    public Dialog dialog;
    
    public final List<VideoData> listeners = new ArrayList<VideoData>();


    public LoadingDialogController(final Context context, final HandleBusiness handleBusiness, final Downloader downloader) {
        this.context = context;
        this.handleBusiness = handleBusiness;
        this.downloader = downloader;
    }

    /**
     * Static helper that only dismisses the dialog. The instance stays in the controller, so
     * showLoading reuses it.
     */
    public static final void dismissLoading(final LoadingDialogController controller) {
        final Dialog dialog = controller.dialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * The JSON is serialized once, and the same string is logged and passed to openUrl.
     */
    public final void sendResult(final JSONObject jsonObject) {
        final HandleBusiness handleBusiness = this.handleBusiness;
        final String string = jsonObject.toString();
        LogUtils.logPrefixed("ngshare compat,", string, "HandleBusiness");
        handleBusiness.businessHandle.openUrl(string);
    }

    public final void showLoading() {
        // The dialog is built only once. If the context has no activity, nothing is built or
        // shown, and the next call tries again.
        if (this.dialog == null) {
            final Activity contextActivity = ExtFunctionsKt.getContextActivity(this.context);
            if (contextActivity != null) {
                final String appString = ExtFunctionsKt.getAppString(R.string.common_please_wait);
                final boolean cancelable = true;
                final BaseDialog.WindowMode wrap = BaseDialog.WindowMode.WRAP;
                final int dpToPx = ExtFunctionsKt.dpToPx(4);
                final int common_dialog_loading_layout = R.layout.common_dialog_loading_layout;
                final CustomDialog customDialog = new CustomDialog(contextActivity, R.style.AppTheme_DialogTheme);
                customDialog.layoutRes = common_dialog_loading_layout;
                customDialog.contentView = null;
                customDialog.contentParams = null;
                customDialog.cornerRadius = dpToPx;
                customDialog.windowMode = wrap;
                customDialog.cancelable = cancelable;
                customDialog.background = null;
                // create() runs onCreate immediately, so the layout is inflated and state_message
                // can be found before the dialog is shown.
                customDialog.create();
                // The please-wait text is set only when it is non-empty; otherwise the layout's
                // own text stays.
                if (!TextUtils.isEmpty((CharSequence)appString)) {
                    final View viewById = customDialog.findViewById(R.id.state_message);
                    ((TextView)viewById).setText((CharSequence)appString);
                }
                this.dialog = (Dialog)customDialog;
                // onCreate enabled touch-outside cancel from cancelable, so it is turned off here
                // afterwards. The back key still cancels, because cancelable is true.
                this.dialog.setCanceledOnTouchOutside(false);
            }
        }
        final Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.show();
        }
    }
}
