/*
 * Shows the app-upgrade screen and mirrors the download state held by the shared UpgradeHelper
 * manager. onCreate reads the UpgradeResponse from the launch intent and finishes if it is absent.
 * Otherwise it starts WorkService with the same data, wires the buttons to the manager's
 * startDownload, pause and resume, and listens to the manager until onDestroy. Listener callbacks
 * map onto five states, and setState switches the three layouts, the buttons, the error view and
 * the tip text for the current state. Back presses are ignored, and quitting either finishes the
 * screen or, for a forced update, kills the process.
 */
package com.netease.android.cloudgame.enhance.upgrade;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.netease.android.cloudgame.enhance.R;
import com.netease.ncg.hex.FocusScaleEffect;
import com.netease.ncg.hex.InstallClickListener;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.ProcessUtils;
import com.netease.ncg.hex.UpgradeHelper;

import java.io.Serializable;

/**
 * 确定升级
 * 下载中
 * 下载完成
 */

public class UpgradeActivity extends FragmentActivity implements UpgradeHelper.UpgradeListener {

    /**
     * Read from the "upgrade_data" extra in onCreate. When it is missing or of the wrong type, the
     * activity finishes.
     */
    @Nullable
    public UpgradeResponse upgradeData;
    /**
     * Starts at 0, which matches no state constant, so the first setState call always applies its
     * view changes.
     */
    public int state = 0;

    private static final int STATE_UPGRADE_DISPLAY = 1;    // 弹窗
    private static final int STATE_DOWNLOADING = 2;        // 下载中
    private static final int STATE_USER_PAUSED = 3;        // 暂停
    private static final int STATE_SUCCESS = 4;            // 下载完成，可以安装
    private static final int STATE_ERROR = 5;              // 下载失败

    public View layoutDisplay;
    public View layoutDownloading;
    public View layoutFinish;

    public TextView progressTips;
    public Button pauseButton;
    public Button resumeButton;
    public Button retryButton;

    public ImageView downloadImage;
    public ProgressBar progressBar;
    public View errorView;

    /**
     * An Application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is required for
     * startActivity. The response travels as a Serializable extra, matching getSerializableExtra
     * in onCreate.
     */
    public static void launch(Application application, @NonNull UpgradeResponse response) {
        Intent intent = new Intent(application, UpgradeActivity.class);
        intent.putExtra("upgrade_data", response);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    //CHECKSTYLE:OFF MethodLength
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enhance_upgrade_layout);

        UpgradeResponse response = null;
        if (getIntent() != null) {
            Serializable inputUpgradeData = null;
            try {
                // Reading the extra can throw when it cannot be deserialized. The error is logged,
                // response stays null and the activity finishes below.
                inputUpgradeData = getIntent().getSerializableExtra("upgrade_data");
            } catch (Exception e) {
                Logger2.printThrowableStack(e);
            }
            if (inputUpgradeData instanceof UpgradeResponse) {
                response = (UpgradeResponse) inputUpgradeData;
            }
        }
        upgradeData = response;


        // Returning here also skips listener registration, so no manager callback can reach
        // setState while the view fields are unset.
        if (upgradeData == null) {
            finish();
            return;
        }

        // The service gets the same data so that it can build its progress notification and
        // register its own listener.
        WorkService.start(this, upgradeData);

        /* 升级弹窗 */
        layoutDisplay = findViewById(R.id.enhance_upgrade_layout_display);
        TextView desc = findViewById(R.id.enhance_upgrade_description);
        // The size is divided by 1024 twice, so 52428800 becomes 50.0 in the formatted tip.
        desc.setText(String.format(getString(R.string.enhance_upgrade_tips_size),
                upgradeData.size / 1024.0 / 1024.0));

        /* 升级文件下载中 */
        layoutDownloading = findViewById(R.id.enhance_upgrade_layout_downloading);
        pauseButton = findViewById(R.id.enhance_upgrade_operate_pause);  // 暂停
        pauseButton.setOnClickListener(view -> ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).pause());
        FocusScaleEffect.attach(pauseButton);
        resumeButton = findViewById(R.id.enhance_upgrade_operate_resume);  // 开始
        resumeButton.setOnClickListener(view -> ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).resume());
        FocusScaleEffect.attach(resumeButton);

        /* 升级错误处理 */
        retryButton = findViewById(R.id.enhance_upgrade_operate_retry);
        FocusScaleEffect.attach(retryButton);
        // The second argument is true only when the screen is in STATE_ERROR at click time.
        // setState shows this button only in that state.
        retryButton.setOnClickListener(v -> {
            ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).startDownload(upgradeData, STATE_ERROR == state);
        });

        downloadImage = findViewById(R.id.enhance_upgrade_img_downloading);
        progressBar = findViewById(R.id.enhance_upgrade_progress_bar);
        errorView = findViewById(R.id.enhance_upgrade_downloading_error);
        progressTips = findViewById(R.id.enhance_upgrade_progress_tips);

        /* 升级提示框 */
        if (!TextUtils.isEmpty(upgradeData.tips)) {
            TextView title = findViewById(R.id.enhance_upgrade_title);
            title.setText(upgradeData.tips);
            // Lets long tip text scroll inside the title view.
            title.setMovementMethod(new ScrollingMovementMethod());
        }

        Button start = (Button) findViewById(R.id.enhance_upgrade_start);
        // The start button takes initial focus so that key navigation begins on it.
        start.requestFocus();
        start.setFocusable(true);
        start.setOnFocusChangeListener(new FocusScaleEffect.FocusAnimationListener());

        start.setOnClickListener(v -> ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).startDownload(upgradeData, false));

        Button quit = (Button) findViewById(R.id.enhance_upgrade_quit);
        // The label depends on forceUpdate, matching what onQuitClicked does for each case.
        quit.setText((upgradeData.forceUpdate) ? R.string.enhance_upgrade_quit : R.string.enhance_upgrade_ignore);
        quit.setFocusable(true);
        quit.setOnFocusChangeListener(new FocusScaleEffect.FocusAnimationListener());
        quit.setOnClickListener(this::onQuitClicked);

        /* 升级下载成功 */
        layoutFinish = findViewById(R.id.enhance_upgrade_layout_finish);
        Button downloadRetry = findViewById(R.id.enhance_upgrade_done_retry);
        FocusScaleEffect.attach(downloadRetry);
        // Unlike the first start, this retry after a finished download always passes true.
        downloadRetry.setOnClickListener(v -> ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).startDownload(upgradeData, true));
        Button install = findViewById(R.id.enhance_upgrade_done_install);
        FocusScaleEffect.attach(install);

        install.setOnClickListener(new InstallClickListener(this));
        // Every view used by setState is looked up before this call. The listener is added only
        // afterwards, so callbacks arrive after the initial state is shown.
        setState(STATE_UPGRADE_DISPLAY, null);

        ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).listeners.add(this);
    }

    @Override
    public void onDestroy() {
        ((UpgradeHelper.UpgradeManagerImpl) UpgradeHelper.INSTANCE).listeners.remove(this);
        super.onDestroy();
    }

    public void onQuitClicked(View v) {
        // A forced update kills the process, so the app cannot be used without upgrading.
        // Otherwise only this screen closes.
        if (upgradeData.forceUpdate) {
            ProcessUtils.killProcess();
        } else {
            finish();
        }
    }

    @Override
    public void onUpgradeInfo(@NonNull UpgradeResponse response) {
        setState(STATE_DOWNLOADING, null);
    }

    @Override
    public void onError(int errorStatus, String failInfo) {
        setState(STATE_ERROR, failInfo);
    }

    @Override
    public void onStopped() {
        setState(STATE_USER_PAUSED, null);
    }

    @Override
    public void onProgress(long totalDownloaded, long totalSize) {
        // Integer percentage clamped to 0..100. For example, 31457280 of 62914560 bytes gives
        // 3145728000 / 62914560 = 50.
        long progress = Math.max(0, Math.min(100, totalDownloaded * 100 / totalSize));
        String tips = String.format(getString(R.string.enhance_upgrade_progress),
                totalDownloaded / 1024.0 / 1024.0, totalSize / 1024.0 / 1024.0);
        // setState runs first: on entering the downloading state it writes the default tip, and
        // the real progress text below then replaces it. When already downloading, it returns
        // early and leaves the text alone.
        setState(STATE_DOWNLOADING, null);
        progressBar.setProgress((int) progress);
        progressTips.setText(tips);
    }

    @Override
    public void onComplete() {
        setState(STATE_SUCCESS, null);
    }

    @Override
    public void onCancel() {
        // A cancel returns the screen to the downloading state rather than the display state.
        setState(STATE_DOWNLOADING, null);
    }

    // 没有升级数据时直接关闭
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore errors are logged and swallowed so the check below still runs.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            Logger2.printThrowableStack(e);
        }

        // isFinishing stops finish from being called again when onCreate already finished for
        // missing data.
        if (upgradeData == null && !isFinishing()) {
            finish();
        }
    }

    // 没有升级数据时直接关闭
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState,
                                       PersistableBundle persistentState) {
        try {
            super.onRestoreInstanceState(savedInstanceState, persistentState);
        } catch (Exception e) {
            Logger2.printThrowableStack(e);
        }

        if (upgradeData == null && !isFinishing()) {
            finish();
        }
    }

    /**
     * Returns early when the state is unchanged, so repeated calls keep the current tip text.
     * Downloading, paused and error share one layout. Within it, pause shows only while
     * downloading, resume only when paused, and retry and the error view only on error. The
     * download image and brand-coloured tips are replaced by red text only on error.
     */
    public final void setState(int newState, @Nullable String failInfo) {
        if (state == newState) {
            return;
        }
        state = newState;

        layoutDisplay.setVisibility((STATE_UPGRADE_DISPLAY == state) ? View.VISIBLE : View.GONE);
        layoutDownloading.setVisibility(
                (STATE_DOWNLOADING == state || STATE_USER_PAUSED == state || STATE_ERROR == state) ? View.VISIBLE : View.GONE);
        layoutFinish.setVisibility((STATE_SUCCESS == state) ? View.VISIBLE : View.GONE);

        resumeButton.setVisibility(
                (STATE_USER_PAUSED == state) ? View.VISIBLE : View.GONE);
        pauseButton.setVisibility(
                (STATE_DOWNLOADING == state) ? View.VISIBLE : View.GONE);
        retryButton.setVisibility((STATE_ERROR == state) ? View.VISIBLE : View.GONE);

        errorView.setVisibility((STATE_ERROR == state) ? View.VISIBLE : View.GONE);
        downloadImage.setVisibility((STATE_ERROR != state) ? View.VISIBLE : View.GONE);

        progressTips.setTextColor(getResources().getColor(
                (STATE_ERROR == state) ? R.color.enhance_upgrade_text_color_red : R.color.enhance_global_brand));

        if (STATE_DOWNLOADING == state) {
            progressTips.setText(R.string.enhance_upgrade_progress_default);
        }
        if (STATE_USER_PAUSED == state) {
            progressTips.setText(R.string.enhance_upgrade_err_user_pause);
        }
        if (STATE_SUCCESS == state) {
            progressTips.setText(R.string.enhance_upgrade_download_success);
        }
        if (STATE_ERROR == state) {
            progressTips.setText(String.format(getString(R.string.enhance_upgrade_download_error), failInfo));
        }
    }

    // 点击Back键废弃
    @Override
    public void onBackPressed() {
    }

}
