/*
 * Drives an in-game notice panel for uploading an image, such as a QR code screenshot.
 * updateStatus takes UploadEvent objects and decides whether the new status may replace the
 * current one. It then fills the title, the message and two buttons and shows or hides the panel.
 * The click handlers read the stored event, so what a click does depends on the last accepted
 * status; sure may call pickImage, which checks the upload limit, asks for storage permission
 * through PayProvider and opens the image plugin's gallery. A 30-second timer armed in UPLOADING
 * reports a timeout to the listener, and each accepted event clears it first.
 */
package com.netease.android.cloudgame.gaming.view.notify;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.plugin.export.interfaces.IViewImageService;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.DialogFactory;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.NcgLogger;
import com.netease.ncg.hex.NetworkHelper;
import com.netease.ncg.hex.PayProvider;
import com.netease.ncg.hex.ServiceLocator;
import com.netease.ncg.hex.StateCancelListener;
import com.netease.ncg.hex.StateClickListener;
import com.netease.ncg.hex.UploadController;
import com.netease.ncg.hex.UploadListener;
import com.netease.ncg.hex.UploadTimeoutListener;

public class UploadHandler {
    /**
     * Counts SUCCESS events applied; pickImage compares it with limit, and nothing here ever
     * resets it.
     */
    public int uploadCount = 0;
    /**
     * Main-looper handler used only to schedule and remove timeoutRunnable.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    public final Activity activity;
    public final View layout;
    public final TextView titleView;
    public final TextView messageView;
    public final Button cancelButton;
    public final Button sureButton;
    /**
     * Upload cap checked in pickImage; zero or negative means no cap, while limit 2 refuses a pick
     * once uploadCount reaches 2.
     */
    public final int limit;

    @Nullable
    public UploadHandler.UploadEvent event;

    @Nullable
    public UploadListener listener;

    /**
     * The first event always applies. After that, SUCCESS following SUCCESS is dropped, as is FAIL
     * or CANCEL following FAIL or CANCEL; OPEN following UPLOADING only re-shows the current panel
     * without storing the new event. For example, with the panel in FAIL a CANCEL is dropped but
     * an OPEN is applied.
     */
    public void updateStatus(UploadEvent event) {
        NcgLogger.info("UploadHandler", "upload status:" + event.toString());
        boolean isShowing;
        if (this.event == null) {
            isShowing = true;
        } else if (this.event.status == UploadStatus.UPLOADING && event.status == UploadStatus.OPEN) {
            isShowing = false;
            showLayout();
        } else if (this.event.status == UploadStatus.SUCCESS && event.status == UploadStatus.SUCCESS) {
            isShowing = false;
        } else if (this.event.status == UploadStatus.FAIL || this.event.status == UploadStatus.CANCEL) {
            isShowing = event.status != UploadStatus.FAIL && event.status != UploadStatus.CANCEL;
        } else {
            isShowing = true;
        }
        if (!isShowing) {
            return;
        }
        // An empty FAIL message is filled from the current network state, so a failure always
        // shows a reason.
        if (event.status == UploadStatus.FAIL && TextUtils.isEmpty(event.message)) {
            boolean isNetworkConnected = NetworkHelper.INSTANCE.isNetworkConnected();
            event.message = isNetworkConnected ? "网络错误，请重新上传" : "网络断开，请检查网络";
        }
        // Stored before the UI is updated because showLayout and the click handlers read
        // this.event; clearing the timer here means only the UPLOADING case below can leave one
        // armed.
        this.event = event;
        handler.removeCallbacks(timeoutRunnable);

        // Set first so the OPEN cases can overwrite it with their fixed prompts; every other
        // status shows the event's own message.
        messageView.setText(event.message);
        switch (event.status) {
            case OPEN:
                // OPEN shows no title; openType alone chooses the prompt and both button labels.
                setTextOrHide(titleView, null);
                switch (event.openType) {
                    case CAMERA_SCAN:
                        messageView.setText("请上传二维码截图完成扫码");
                        setTextOrHide(sureButton, "好的");
                        setTextOrHide(cancelButton, "取消");
                        break;
                    case CAMERA_UPLOAD:
                        messageView.setText("暂不支持摄像头扫描，请上传二维码截图，通过图片识别二维码加好友。");
                        setTextOrHide(sureButton, "上传截图");
                        setTextOrHide(cancelButton, "稍后上传");
                        break;
                    case ALBUM_UPLOAD:
                        messageView.setText("正在打开相册识别二维码，如未上传截图，请先上传。");
                        setTextOrHide(sureButton, "上传图片");
                        setTextOrHide(cancelButton, "已上传过");
                        break;
                }
                showLayout();
                // For ALBUM_UPLOAD, clicks the sure button at once. For OPEN, its handler starts image
                // picking, runs sureListener and then hides the layout. Camera types wait for the user.
                if (event.openType == OpenType.ALBUM_UPLOAD) {
                    sureButton.performClick();
                }
                break;
            case UPLOADING:
                setTextOrHide(titleView, "上传中...");
                setTextOrHide(sureButton, null);
                setTextOrHide(cancelButton, "取消上传");
                // Arms the 30 000 ms timeout; any later accepted event removes it before it fires.
                handler.postDelayed(timeoutRunnable, 30 * 1000);
                showLayout();
                break;
            case CANCEL:
                // CANCEL only hides the panel; the texts from the previous state stay in the
                // views.
                hideLayout();
                break;
            case SUCCESS:
                setTextOrHide(titleView, "上传成功");
                setTextOrHide(sureButton, "确定");
                setTextOrHide(cancelButton, null);
                showLayout();
                // Counted only when applied, so a SUCCESS arriving right after SUCCESS, which is
                // dropped above, adds nothing.
                uploadCount++;
                break;
            case FAIL:
                setTextOrHide(titleView, "上传失败");
                // With showReUpload, sure retries through pickImage and cancel closes; without it
                // only a closing sure button is shown, as for the limit message built in
                // pickImage.
                if (event.showReUpload) {
                    setTextOrHide(sureButton, "重新上传");
                    setTextOrHide(cancelButton, "确定");
                } else {
                    setTextOrHide(sureButton, "确定");
                    setTextOrHide(cancelButton, null);
                }
                showLayout();
                break;
        }
    }

    /**
     * Fires 30 s after UPLOADING unless another accepted event comes first; with no listener it
     * does nothing.
     */
    public final Runnable timeoutRunnable = () -> {
        if (listener != null) {
            ((UploadTimeoutListener) listener).onUploadTimeout();
        }
    };

    /**
     * Mutable event handed to updateStatus, which may rewrite message; the stored instance is what
     * the buttons and showLayout act on.
     */
    public static class UploadEvent {
        public UploadStatus status;
        public OpenType openType;
        public String message;
        public String url;
        /**
         * Defaults to true; only the three-argument constructor can set it to false.
         */
        public boolean showReUpload = true;
        /**
         * Run by showLayout each time the panel is shown while this event is stored.
         */
        public Runnable callback;
        /**
         * Called after the built-in sure action and before the panel hides.
         */
        public View.OnClickListener sureListener;
        public View.OnClickListener cancelListener;

        public UploadEvent(UploadStatus status, String message) {
            this.status = status;
            this.message = message;
            this.showReUpload = true;
        }

        public UploadEvent(UploadStatus status) {
            this.status = status;
        }

        public UploadEvent(UploadStatus status, String message, boolean showReUpload) {
            this.status = status;
            this.message = message;
            this.showReUpload = showReUpload;
        }

        @NonNull
        @Override
        public String toString() {
            return "UploadEvent{" +
                    "status=" + status +
                    ", openType=" + openType +
                    ", message='" + message + '\'' +
                    ", url='" + url + '\'' +
                    ", showReUpload=" + showReUpload +
                    '}';
        }
    }

    public enum UploadStatus {
        OPEN, UPLOADING, SUCCESS, FAIL, CANCEL
    }

    public enum OpenType {
        CAMERA_SCAN, CAMERA_UPLOAD, ALBUM_UPLOAD
    }


    /**
     * Inflates the panel attached to container and wires three click handlers through
     * setOnClickFastListener; each handler reads the event field when clicked, not when wired.
     */
    public UploadHandler(ViewGroup container, @Nullable UploadListener listener, int limit) {
        this.listener = listener;
        this.limit = limit;
        activity = GamingUtils.findActivityFromView(container);
        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.gaming_view_notify_upload, container);
        layout = view.findViewById(R.id.gaming_view_upload_layout);
        titleView = view.findViewById(R.id.gaming_view_upload_title);
        messageView = view.findViewById(R.id.gaming_view_upload_message);
        cancelButton = view.findViewById(R.id.gaming_view_upload_cancel);
        sureButton = view.findViewById(R.id.gaming_view_upload_sure);
        // Tapping the panel body closes it only in SUCCESS; in other states it does nothing.
        ExtFunctionsKt.setOnClickFastListener(layout, v -> {
            if (event != null && event.status == UploadStatus.SUCCESS) {
                // 上传成功的弹窗点击关闭弹窗
                hideLayout();
            }
        });
        ExtFunctionsKt.setOnClickFastListener(cancelButton, v -> {
            if (event != null) {
                // Only in UPLOADING does cancel abort the upload through the controller; in other
                // states it just runs cancelListener and hides.
                if (event.status == UploadStatus.UPLOADING && listener != null) {
                    ((UploadController) listener).cancelUpload();
                }
                if (event.cancelListener != null) {
                    event.cancelListener.onClick(v);
                }
            }
            hideLayout();
        });
        ExtFunctionsKt.setOnClickFastListener(sureButton, v -> {
            if (event != null) {
                switch (event.status) {
                    case OPEN:
                        // OPEN always picks an image; FAIL picks only when re-upload is offered.
                        pickImage();
                        break;
                    case FAIL:
                        if (event.showReUpload) {
                            pickImage();
                        }
                        break;
                }
                if (event.sureListener != null) {
                    event.sureListener.onClick(v);
                }
            }
            // Hides after the callbacks, so a sureListener that synchronously shows the panel
            // through updateStatus has it hidden again at once.
            hideLayout();
        });
    }

    /** An event from the listener (updateStatus under the name the web page's host uses). */
    public void onUploadEvent(UploadEvent event) {
        updateStatus(event);
    }

    public final void hideLayout() {
        layout.setVisibility(View.GONE);
    }

    /**
     * Runs the stored event's callback on every call, so one event's callback can run more than
     * once, e.g. when OPEN re-shows an UPLOADING panel.
     */
    public final void showLayout() {
        layout.setVisibility(View.VISIBLE);
        if (event != null && event.callback != null) {
            event.callback.run();
        }
    }

    /**
     * Null or empty text hides the view and keeps its old text; otherwise the text is set and the
     * view shown.
     */
    public final void setTextOrHide(TextView tv, CharSequence text) {
        int vis;
        if (TextUtils.isEmpty(text)) {
            vis = View.GONE;
        } else {
            tv.setText(text);
            vis = View.VISIBLE;
        }
        tv.setVisibility(vis);
    }

    // 选择文件上传
    public final void pickImage() {
        // With limit 3 and uploadCount 3 the pick is refused; limit 0 never refuses.
        if (limit > 0 && uploadCount >= limit) {
            if (listener != null) {
                UploadListener target = listener;
                // Posted rather than called, so the FAIL event reaches the controller after the
                // current click handler has returned and run its hideLayout.
                CGApp.getMainHandler().post(() -> {
                    UploadEvent event = new UploadEvent(UploadStatus.FAIL,
                            ExtFunctionsKt.getAppString(R.string.gaming_upload_limited_need_restart_game), false);
                    ((UploadController) target).postUploadEvent(event);
                });
            } else {
                // Without a listener the limit is reported only as a toast.
                GamingUtils.showToastRes(R.string.gaming_upload_limited_need_restart_game);
            }
            return;
        }
        // The second callback shows a rationale dialog whose buttons pass the choice back through
        // request; the third receives the outcome.
        ServiceLocator.getService(PayProvider.class).requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                request -> {
                    if (activity != null && !activity.isFinishing()) {
                        DialogFactory.instance.createCancelableDialog(activity,
                                        R.string.common_permission_storage_title,
                                        R.string.common_permission_storage_request_tip,
                                        new StateClickListener(request), new StateCancelListener(request))
                                .show();
                    }
                },
                result -> {
                    // A result whose isVisible() is false ends here with a no-permission toast and
                    // no gallery.
                    if (!result.isVisible()) {
                        GamingUtils.showToastRes(R.string.common_read_image_no_permission);
                        return;
                    }
                    if (activity != null && !activity.isFinishing()) {
                        try {
                            // The extras ask for no preview and a 5 MB image limit, and the
                            // gallery is opened with request code 10001.
                            Intent intent = new Intent().putExtra("GO_TO_PREVIEW", false).putExtra("IMAGE_LIMIT_SIZE_MB", 5);
                            ServiceLocator.getPluginService("image", IViewImageService.class).openGallery(activity, intent, 10001);
                        } catch (Exception e) {
                            // A failure to reach or open the image plugin is only logged.
                            NcgLogger.printErrorStack("UploadHandler", e);
                        }
                    }
                }, activity);
    }
}
