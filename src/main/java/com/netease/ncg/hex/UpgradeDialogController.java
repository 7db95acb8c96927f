/*
 * Drives the app-upgrade dialog through its states. requestUpgrade asks UpgradeHelper for upgrade
 * info, and a reply with an upgrade shows a ConfirmDialog, created once and reused, with upgrade
 * and ignore buttons. The download listener callbacks then swap the sure and cancel buttons for
 * progress, retry, resume or install handlers. Each callback ends in refreshDialog, which re-shows
 * the dialog only if it is already showing or forced, and strips the cancel button for forced
 * updates. dialog, upgradeResponse and activity are shared with those click handlers, which read
 * them back.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.netease.android.cloudgame.commonui.dialog.BaseDialog;
import com.netease.android.cloudgame.enhance.upgrade.UpgradeResponse;
import com.netease.android.cloudgame.mini.R;

public final class UpgradeDialogController implements UpgradeHelper.UpgradeListener {

    public ConfirmDialog dialog;
    /**
     * Holds response.forceUpdate, set in showUpgradeDialog; when true, refreshDialog removes the
     * cancel button.
     */
    public boolean manualCheck;
    /**
     * The last response given to showUpgradeDialog; the retry and install handlers read it, and
     * when it is null a retry reruns the check.
     */
    public UpgradeResponse upgradeResponse;
    /**
     * Assigned on every requestUpgrade call, even when the activity is null or finishing.
     */
    public Activity activity;

    @Override
    public void onError(int errorCode, String errMsg) {
        ConfirmDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setSure(R.string.mini_upgrade_retry_download, new RetryDownloadClick(dialog, this));
            dialog.setCancel(R.string.mini_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseDialog current = UpgradeDialogController.this.dialog;
                    if (current != null) {
                        current.dismiss();
                    }
                }
            });
        }
        refreshDialog(false);
    }

    @Override
    public void onProgress(long current, long total) {
        ConfirmDialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            // The percent is computed in long math before the int cast; for example, current 512
            // and total 2048 give 25. total must be non-zero, or the long division throws
            // ArithmeticException.
            String text = "下载中(" + (int) (100 * current / total) + "%)";
            ProgressClick progressClick = new ProgressClick(dialog, text);
            // Text and listener are assigned directly, and ProgressClick gets the same text, so a
            // pause tap keeps the button showing this progress.
            dialog.sureText = text;
            dialog.sureListener = progressClick;
            // This cancel only dismisses the dialog; the handler does not touch the download.
            dialog.setCancel(R.string.mini_upgrade_ground, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseDialog shown = UpgradeDialogController.this.dialog;
                    if (shown != null) {
                        shown.dismiss();
                    }
                }
            });
        }
        refreshDialog(false);
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete() {
        ConfirmDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setSure(R.string.mini_upgrade_install, new InstallClick(dialog, this));
            dialog.setCancel(R.string.mini_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseDialog current = UpgradeDialogController.this.dialog;
                    if (current != null) {
                        current.dismiss();
                    }
                }
            });
        }
        refreshDialog(false);
    }

    @Override
    public void onStopped() {
        ConfirmDialog dialog = this.dialog;
        if (dialog != null) {
            dialog.setSure(R.string.mini_upgrade_resume_download, new ResumeDownloadClick(dialog));
            dialog.setCancel(R.string.mini_upgrade_cancel, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseDialog current = UpgradeDialogController.this.dialog;
                    if (current != null) {
                        current.dismiss();
                    }
                }
            });
        }
        refreshDialog(false);
    }

    @Override
    public void onUpgradeInfo(UpgradeResponse response) {
    }

    /**
     * When the activity is null or finishing, only activity is stored, and neither callback ever
     * fires. Otherwise the request is sent with !manual as the third argument.
     */
    public final void requestUpgrade(final Activity activity, final boolean manual, final UpgradeCheckCallback callback) {
        this.activity = activity;

        if (activity != null && !activity.isFinishing()) {
            UpgradeHelper.UpgradeManager manager = UpgradeHelper.INSTANCE;
            UpgradeHelper.ResponseCallback responseCallback = new UpgradeHelper.ResponseCallback() {
                @Override
                public void onResponse(final UpgradeResponse upgradeResponse) {
                    if (callback != null) {
                        // The callback gets isNewVersion and hasUpgrade before any dialog
                        // decision, so it fires even when the dialog is suppressed below.
                        callback.onResult(upgradeResponse.isNewVersion, upgradeResponse.hasUpgrade);
                    }
                    if (upgradeResponse.hasUpgrade) {
                        // Automatic checks for updates that are not forced show the dialog once
                        // per installed version code. The first one writes
                        // is_show_in_version_<code> in the ENHANCE_UPGRADE prefs, and later ones
                        // return. For example, version 120 writes is_show_in_version_120. Manual
                        // checks and forced updates skip this and always show.
                        if (!upgradeResponse.forceUpdate && !manual) {
                            int versionCode = AppInfoUtils.getVersionCode();
                            SharedPreferences prefs = AppServices.getContext().getSharedPreferences("ENHANCE_UPGRADE", Context.MODE_PRIVATE);
                            if (prefs.getBoolean("is_show_in_version_" + versionCode, false)) {
                                return;
                            }
                            prefs.edit().putBoolean("is_show_in_version_" + versionCode, true).apply();
                        }
                        showUpgradeDialog(UpgradeDialogController.this, upgradeResponse, activity);
                    } else if (manual) {
                        ActivityUtils.showSuccessToastRes(R.string.mini_newest_version);
                    }
                }
            };
            DownloadFailureListener failureListener = new DownloadFailureListener(callback);
            ((UpgradeHelper.UpgradeManagerImpl) manager).requestUpgrade(activity, "dwrg_mini_mpay",
                    !manual,
                    responseCallback,
                    failureListener
            );
        }
    }

    /**
     * Static, with the controller passed explicitly. Title, texts and buttons are set only when
     * the dialog is not showing, so a response that arrives while it is shown only replaces
     * upgradeResponse and re-shows it.
     */
    public static final void showUpgradeDialog(final UpgradeDialogController controller, final UpgradeResponse response, final Activity context) {
        controller.upgradeResponse = response;
        if (controller.dialog == null) {
            controller.dialog = new ConfirmDialog(context);
        }
        ConfirmDialog confirm = controller.dialog;
        if (confirm != null && !confirm.isShowing()) {
            controller.manualCheck = response.forceUpdate;
            confirm.setTitleRes(R.string.mini_upgrade_title);
            confirm.messageText = response.tips;
            confirm.setSure(R.string.mini_upgrade_sure, new UpgradeClickListener(0, controller, response));
            confirm.setCancel(R.string.mini_upgrade_ignore, new UpgradeClickListener(1, controller, response));
            // Back press, outside taps and button clicks do not dismiss the dialog, so any
            // dismissal has to be explicit, as the cancel handlers do.
            confirm.cancelable = false;
            confirm.setCanceledOnTouchOutside(false);
            confirm.setCancelable(false);
            confirm.setCanceledOnTouchOutside(false);
            confirm.dismissOnClick = false;
        }
        // true forces the dialog to show even on its first display.
        controller.refreshDialog(true);
    }

    /**
     * For forced updates the cancel text and listener are cleared on every refresh, because each
     * listener callback adds a cancel button back before calling here.
     */
    public final void refreshDialog(boolean showForce) {
        if (manualCheck) {
            // 强制升级隐藏取消按钮
            if (dialog != null) {
                dialog.cancelText = "";
                dialog.cancelListener = null;
            }
        }
        boolean isVisible = dialog != null && dialog.isShowing();
        if (showForce || isVisible) {
            if (dialog != null) {
                dialog.show();
            }
        }
    }

    public static void checkUpgrade(UpgradeDialogController controller, Activity activity, boolean manual, UpgradeCheckCallback callback, int flags) {
        // A flags value with bit 2 set forces a non-manual check; for example, flags 4 keeps
        // manual and flags 6 clears it.
        int callbackMask = flags & 4;
        controller.requestUpgrade(activity, (flags & 2) != 0 ? false : manual, null);
    }

    /**
     * Both instance overloads go straight to requestUpgrade; this one passes no callback.
     */
    public final void checkUpgrade(Activity activity, boolean manual) {
        checkUpgrade(activity, manual, null);
    }

    public final void checkUpgrade(Activity activity, boolean manual, UpgradeCheckCallback callback) {
        requestUpgrade(activity, manual, callback);
    }

    /**
     * Receives (true, false) from DownloadFailureListener on a failed request and (isNewVersion,
     * hasUpgrade) from a response.
     */
    public interface UpgradeCheckCallback {
        void onResult(boolean isLatestVersion, boolean hasUpgrade);
    }

    public interface UpgradeDialogActions {
        void onChecked();
        void onFinish();
    }
}
