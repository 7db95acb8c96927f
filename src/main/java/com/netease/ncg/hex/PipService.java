/*
 * Controls picture-in-picture for the game activity. isInsideView is the entry point: on devices
 * with the feature it checks the app-op, shows a settings dialog if it is denied, and otherwise
 * calls enterPip, which picks an aspect ratio and sets pipEntered. onConfigChanged handles each
 * mode change, either finishing the activity when pipMode is false or hiding and restoring the
 * overlays above the video renderer. The static helpers find this controller through a
 * BaseActivity's getBackPressHandler.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.util.Rational;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.webrtcncg.SurfaceViewRenderer;

public class PipService implements FloatingWindowController {
    /**
     * Written only by setFullScreen; while false, any mode change reaching onConfigChanged
     * finishes the activity.
     */
    public boolean pipMode = false;

    /**
     * Set true by enterPip and never cleared in this class, so after the first attempt isSupported
     * and isCompatible stay enabled for this instance.
     */
    public boolean pipEntered = false;

    /**
     * Returns true only when enterPip reports success; a missing activity, a device without the
     * feature, a denied permission or a thrown error all give false.
     */
    @Override
    public boolean isInsideView(@NonNull View view, @Nullable Point pipWindow) {
        Activity activity = GamingUtils.findActivityFromView(view);
        if (activity != null && isFloating()) {
            // With the permission denied, no PiP is attempted; the dialog lets the user open
            // settings, and each button reports its own event.
            if (!hasPipAppOp(activity)) {
                ((ReporterImpl) AppServices.getReporter()).reportWithParams("mini_smallplay_pop");
                ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                dialog.messageText = CGApp.getAppResources().getString(R.string.gaming_pip_permission, new Object[]{activity
                        .getApplicationInfo().loadLabel(activity.getPackageManager()).toString()});
                dialog.setSureButton(R.string.gaming_go_setting, v -> {
                    openPipSettings(activity);
                    ((ReporterImpl) AppServices.getReporter()).reportWithParams("mini_smallplay_confirm");
                });
                dialog.setCancelButton(R.string.gaming_quit_cancel, v -> {
                    ((ReporterImpl) AppServices.getReporter()).reportWithParams("mini_smallplay_cancel");
                });
                dialog.show();
                return false;
            }
            // Errors from entering PiP are logged and turned into false rather than passed to the
            // caller.
            try {
                return enterPip(activity, pipWindow);
            }
            catch (Throwable e) {
                LogUtils.printThrowableStack(e);
                return false;
            }
        }
        return false;
    }

    /**
     * pipMode chooses between finishing the activity and adjusting the game view; the second path
     * needs a MobileGameFragment with a root_view, otherwise it returns with no change.
     */
    @Override
    public void onConfigChanged(@NonNull Activity activity, boolean isInPictureInPictureMode, @Nullable Configuration newConfig) {
        LogUtils.info("PipServiceImpl", "onPictureInPictureModeChanged, isInPictureInPictureMode: " + isInPictureInPictureMode);
        if (!this.pipMode) {
            // mark the fragment state as not saved before finishing the activity
            try {
                Class<?> activityFragmentClass = null;
                Class<?> cls = activity.getClass();
                // Walks up the class chain to FragmentActivity, which declares the private
                // mFragments field read below.
                while (true) {
                    if (cls != FragmentActivity.class) {
                        if (cls != null)
                            cls = cls.getSuperclass();
                        continue;
                    }
                    activityFragmentClass = cls;
                    break;
                }
                // Reflection failures, such as a missing field or method, are caught and logged,
                // and the activity is still finished.
                Field mFragments = activityFragmentClass.getDeclaredField("mFragments");
                mFragments.setAccessible(true);
                Object mFragmentsObj = mFragments.get(activity);
                if (mFragmentsObj != null) {
                    Method noteStateNotSaved = mFragmentsObj.getClass().getMethod("noteStateNotSaved", new Class[0]);
                    noteStateNotSaved.setAccessible(true);
                    noteStateNotSaved.invoke(mFragmentsObj, new Object[0]);
                }
            }
            catch (Exception e) {
                LogUtils.error("PipServiceImpl", "resetFragmentState error, " + e);
            }
            activity.finish();
            return;
        }
        Fragment fragment = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.base_fragment_layout_id);
        if (fragment instanceof MobileGameFragment) {
            View view = fragment.getView();
            if (view != null) {
                ViewGroup rootView = view.findViewById(R.id.root_view);
                if (rootView == null)
                    return;
                // Only when leaving PiP is a ShowState(false) event posted on the event bus, 200
                // ms later.
                if (!isInPictureInPictureMode) {
                    CGApp.getMainHandler().postDelayed(() -> ((EventBusImpl) EventBuses.bus).post(new GamingLoadingController.ShowState(false)), 200L);
                }
                // Child 0 of root_view is taken as the video renderer and told the new mode; every
                // later child is treated as an overlay.
                if (rootView.getChildAt(0) instanceof SurfaceViewRenderer) {
                    final SurfaceViewRenderer surfaceRenderView = (SurfaceViewRenderer) rootView.getChildAt(0);
                    surfaceRenderView.setPictureInPicture(isInPictureInPictureMode);
                    LogUtils.info("PipServiceImpl", "SurfaceViewRenderer getVisibility: " + surfaceRenderView.getVisibility());
                }
                Activity activity1 = GamingUtils.findActivityFromView(rootView);
                if (isInPictureInPictureMode) {
                    ((EventBusImpl) EventBuses.bus).post(new DialogParams("", Integer.MAX_VALUE, "", false));
                    ((EventBusImpl) EventBuses.bus).post(new DialogParams("", 5000, "", false));
                    // Starting at index 1 keeps the renderer at index 0 shown while every other
                    // child is hidden; a renderer found at a later index is logged and then hidden
                    // too.
                    for (int i = 1; i < rootView.getChildCount(); i++) {
                        View child = rootView.getChildAt(i);
                        if (child instanceof SurfaceViewRenderer)
                            LogUtils.info("PipServiceImpl", "have SurfaceViewRenderer, " + i);
                        if (child != null)
                            child.setVisibility(View.GONE);
                    }
                    // For one device model, matched by substring of Build.MODEL, the window
                    // background is switched to a transparent drawable.
                    if (activity1 != null && Build.MODEL.contains("JNY-AL10"))
                        activity1.getWindow().setBackgroundDrawableResource(R.drawable.transparent_drawable);
                }
                else {
                    // Leaving PiP makes every child after index 0 visible, including any that were
                    // hidden before PiP began.
                    for (int i = 1; i < rootView.getChildCount(); i++) {
                        View child = rootView.getChildAt(i);
                        if (child != null)
                            child.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Only stores the flag in pipMode; true lets later mode changes adjust the view, false makes
     * them finish the activity.
     */
    @Override
    public void setFullScreen(boolean isFullScreen) {
        this.pipMode = isFullScreen;
    }

    /**
     * When PiP was entered and the activity is its task's root, this finishes the activity,
     * removes its task and returns true; otherwise it returns false with no side effects.
     */
    @Override
    public boolean isSupported(@NonNull Activity activity) {
        if (activity.isTaskRoot() && this.pipEntered) {
            activity.finishAndRemoveTask();
            return true;
        }
        return false;
    }

    /**
     * Reports the system PiP feature only on API 26 or later; older versions and lookup errors
     * give false, so isInsideView never reaches enterPip below API 26.
     */
    @Override
    public boolean isFloating() {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                return CGApp.getApplication().getPackageManager().hasSystemFeature("android.software.picture_in_picture");
            }
            catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * True only after enterPip has run on this instance and the activity is in PiP mode right now,
     * on API 24 or later.
     */
    @Override
    public boolean isCompatible(@NonNull Activity activity) {
        if (!this.pipEntered)
            return false;
        return (Build.VERSION.SDK_INT >= 24 && activity.isInPictureInPictureMode());
    }

    /**
     * Gives false when the hosting activity is not a BaseActivity or has no handler. It passes
     * null as the window, so enterPip derives the ratio itself.
     */
    public static boolean tryEnterPip(View view, @Nullable Point pipWindow) {
        Activity activity = GamingUtils.findActivityFromView(view);
        FloatingWindowController pipService = (activity instanceof BaseActivity) ? ((BaseActivity) activity).getBackPressHandler() : null;
        return (pipService != null && pipService.isInsideView(view, null));
    }

    /**
     * Same lookup as tryEnterPip, but checks only device support, not the app-op permission.
     */
    public static boolean isPipAvailable(View view) {
        Activity activity = GamingUtils.findActivityFromView(view);
        FloatingWindowController pipService = (activity instanceof BaseActivity) ? ((BaseActivity) activity).getBackPressHandler() : null;
        return (pipService != null && pipService.isFloating());
    }

    /**
     * Tries this app's PiP settings page first, then the general settings screen, and finally
     * shows a toast; a null activity does nothing.
     */
    public final void openPipSettings(Activity activity) {
        if (activity == null)
            return;
        try {
            Intent intent = new Intent("android.settings.PICTURE_IN_PICTURE_SETTINGS");
            intent.addFlags(268435456);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        }
        catch (Throwable e) {
            LogUtils.printThrowableStack(e);
            try {
                Intent intent = new Intent("android.settings.SETTINGS");
                intent.addFlags(268435456);
                activity.startActivity(intent);
            }
            catch (Throwable throwable) {
                GamingUtils.showToastRes(R.string.common_go_setting);
                LogUtils.printThrowableStack(throwable);
            }
        }
    }

    /**
     * Below API 24 this gives false, and on 24 and 25 any available AppOpsManager counts as
     * granted. From 26 the picture-in-picture op is checked for this app's uid and package, and
     * only a result of 0 counts as granted.
     */
    public final boolean hasPipAppOp(Activity activity) {
        if (Build.VERSION.SDK_INT < 24)
            return false;
        AppOpsManager appOpsManager = (AppOpsManager) activity.getSystemService("appops");
        if (appOpsManager == null)
            return false;
        if (Build.VERSION.SDK_INT < 26)
            return true;
        if (Build.VERSION.SDK_INT >= 29) {
            return (appOpsManager.unsafeCheckOpNoThrow("android:picture_in_picture", android.os.Process.myUid(), activity
                            .getPackageName()) == 0);
        }
        return (appOpsManager.checkOpNoThrow("android:picture_in_picture", android.os.Process.myUid(), activity
                        .getPackageName()) == 0);
    }

    /**
     * Below API 24 this returns false without touching anything; otherwise the renderer is
     * switched to PiP before the ratio is chosen, so it is told even if entering fails later.
     */
    public final boolean enterPip(@NonNull Activity activity, Point pipWindow) {
        if (Build.VERSION.SDK_INT < 24)
            return false;
        Fragment fragment;
        ViewGroup rootView = null;
        if (activity instanceof AppCompatActivity) {
            fragment = ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(R.id.base_fragment_layout_id);
            if (fragment instanceof MobileGameFragment) {
                View view = fragment.getView();
                if (view != null)
                    rootView = view.findViewById(R.id.root_view);
            }
        }
        if (rootView != null && rootView.getChildAt(0) instanceof SurfaceViewRenderer) {
            SurfaceViewRenderer surfaceRenderView = (SurfaceViewRenderer) rootView.getChildAt(0);
            surfaceRenderView.setPictureInPicture(true);
        }
        int width = 16, height = 9;
        // With no usable window (null or a zero side), the ratio follows orientation, 9:16 in
        // portrait and 16:9 otherwise. A measured root_view overrides that, so a 2400x1080 root
        // gives Rational(2400, 1080). A window of (300, 200) is used as given, for 3:2.
        if (pipWindow == null || pipWindow.x == 0 || pipWindow.y == 0) {
            boolean isHL = (activity.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT);
            width = isHL ? 16 : 9;
            height = isHL ? 9 : 16;
            if (rootView != null && rootView.getWidth() != 0 && rootView.getHeight() != 0) {
                width = rootView.getWidth();
                height = rootView.getHeight();
            }
        }
        else {
            width = pipWindow.x;
            height = pipWindow.y;
        }
        // Set before the platform call, so it stays true even if entering PiP fails or throws.
        this.pipEntered = true;
        // From API 26 the ratio is passed and the platform's answer returned; on 24 and 25 the
        // no-argument call ignores the ratio and true is returned.
        if (Build.VERSION.SDK_INT >= 26)
            return activity.enterPictureInPictureMode((new PictureInPictureParams.Builder()).setAspectRatio(new Rational(width, height)).build());
        activity.enterPictureInPictureMode();
        return true;
    }
}
