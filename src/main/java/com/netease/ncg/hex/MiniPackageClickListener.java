/*
 * On a click, reports a user action, then asks MiniUtils to install the file cg_mini_game_apk from
 * the enhance folder of the app's external files directory. The install uses the owner's context
 * and the configured APK package. The response passed to the constructor is not kept.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.View;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.utils.MiniUtils;

import java.io.File;

public final class MiniPackageClickListener implements View.OnClickListener {
    
    public final MiniGameStartHandler owner;
    
    public MiniPackageClickListener(MiniGameStartHandler owner, GiftLoginResponse response) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(View view) {
        ((ReporterImpl) AppServices.getReporter())
                .reportUserAction("mini_full_package_gamestart_notice_1", null);
        
        Context context = owner.context;
        StringBuilder builder = new StringBuilder();
        CGApp cgApp = CGApp.INSTANCE;
        File externalFilesDir = CGApp.getAppContext().getExternalFilesDir(null);
        // StringBuilder appends the text "null" when the external files directory is unavailable,
        // so the path then starts with that word.
        String dir = StringHelper.appendToString(
                builder.append(externalFilesDir != null ? externalFilesDir.getAbsolutePath() : null),
                File.separator, "enhance");
        
        MiniUtils.INSTANCE.install(
                context,
                new File(dir, "cg_mini_game_apk"),
                MiniConfig2.getApkPackage(),
                null);
    }
}
