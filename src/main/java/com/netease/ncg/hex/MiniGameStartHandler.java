/*
 * Decides from a GiftLoginResponse whether to steer the user from a mini game to the full game
 * before continuing. If both a package name and an activity exist, it offers to open the full game
 * when that package is installed. Otherwise, if the downloaded APK is present and marked complete,
 * it installs it at once when VaUtil is ready, or else asks the user to install. Dialog branches
 * return and leave the next step to their listeners, which receive this handler and the response.
 * Every other path ends in callback.invoke().
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.analysis.ReportLevel;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.mini.MiniDownloadNoticeAction;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.android.cloudgame.utils.MiniUtils;

import java.io.File;

public final class MiniGameStartHandler<T> implements SimpleHttp.ResultCallback {
    public final Context context;

    public final ValueProvider callback;

    public MiniGameStartHandler(Context context, ValueProvider callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onResult(Object o) {
        GiftLoginResponse resp = (GiftLoginResponse) o;
        if (resp == null) {
            Preconditions.throwParameterIsNull("resp");
            throw null;
        }
        // Both slots must be non-null for filterNotNull to keep two items. Otherwise no prompt is
        // shown and the callback runs at once.
        Object[] candidates = new Object[2];
        candidates[0] = resp.packageName;
        candidates[1] = context != null ? ExtFunctionsKt.getActivity(context) : null;
        if (IoUtils.filterNotNull(candidates).size() == 2) {
            if (MiniUtils.isPackageInstalled(context, resp.packageName)) {
                Context context2 = context;
                Activity activity2 = context2 != null ? ExtFunctionsKt.getActivity(context2) : null;
                if (activity2 != null) {
                    MiniLocalNoticeClickListener sureListener = new MiniLocalNoticeClickListener(this, resp);
                    MiniNoticeClickListener cancelListener = new MiniNoticeClickListener(this, resp);
                    ConfirmDialog2 dialog = new ConfirmDialog2(activity2);
                    dialog.messageText = "您已安装正式版游戏，是否进入正式版？";
                    dialog.sureText = "确定";
                    dialog.sureListener = sureListener;
                    dialog.sureWidth = -1;
                    dialog.cancelText = "继续游戏";
                    dialog.cancelListener = cancelListener;
                    dialog.create();
                    Preconditions.checkNotNull(dialog, "dialog");
                    dialog.cancelable = false;
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    ((ReporterImpl) AppHolder.getReporter()).reportUserV2(ReportLevel.NORMAL, "mini_local_notice", null);

                    return;
                }
                Preconditions.throwNpe();
                throw null;
            }
            StringBuilder sb = new StringBuilder();
            File filesDir = CGApp.getApplication().getExternalFilesDir(null);
            // Builds <external files dir>/enhance. When getExternalFilesDir returns null,
            // StringBuilder appends the text null in its place.
            String enhanceDir = StringUtils.concat(sb.append(filesDir != null ? filesDir.getAbsolutePath() : null), File.separator, "enhance");
            File it = new File(enhanceDir, "cg_mini_game_apk");
            // The download counts only if the APK exists as a regular file and the mini_store flag
            // is_download_complete is true, which defaults to false when unset.
            if (it.exists() && it.isFile() && MiniConfig2.INSTANCE.getBoolean("mini_store", "is_download_complete", false)) {
                // This branch does not return, so after the install is started the code still
                // falls through to callback.invoke().
                if (VaUtil.isVaReady()) {
                    StringBuilder sb2 = new StringBuilder();
                    File filesDir2 = CGApp.getApplication().getExternalFilesDir(null);
                    // Rebuilds the same APK path as above.
                    String enhanceDir2 = StringUtils.concat(sb2.append(filesDir2 != null ? filesDir2.getAbsolutePath() : null), File.separator, "enhance");
                    // If the install fails, the notice offers to install the full version.
                    MiniUtils.INSTANCE.install(context, new File(enhanceDir2, "cg_mini_game_apk"), MiniConfig2.getApkPackage(),
                            new MiniDownloadNoticeAction(this, resp));
                } else {
                    Context context3 = context;
                    Activity activity3 = context3 != null ? ExtFunctionsKt.getActivity(context3) : null;
                    if (activity3 != null) {
                        MiniPackageClickListener sureListener = new MiniPackageClickListener(this, resp);
                        MiniStartNoticeClickListener cancelListener = new MiniStartNoticeClickListener(this, resp);
                        ConfirmDialog2 dialog = new ConfirmDialog2(activity3);
                        dialog.messageText = "您已下载正式版游戏，点击安装即可体验游戏完整版本";
                        dialog.sureText = "立即安装";
                        dialog.sureListener = sureListener;
                        dialog.sureWidth = -1;
                        dialog.cancelText = "继续游戏";
                        dialog.cancelListener = cancelListener;
                        dialog.create();
                        Preconditions.checkNotNull(dialog, "dialog");
                        dialog.cancelable = false;
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();

                        ((ReporterImpl) AppHolder.getReporter()).reportUserV2(ReportLevel.NORMAL, "mini_full_package_gamestart_notice", null);

                        return;
                    }
                    Preconditions.throwNpe();
                    throw null;
                }
            }
        }
        // Reached when the package name or activity is missing, when the full game is neither
        // installed nor fully downloaded, or after an install was started.
        callback.invoke();
    }
}
