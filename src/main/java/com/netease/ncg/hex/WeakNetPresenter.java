/*
 * Shows a weak-network banner over a game view, driven by RTC frame statistics. The constructor
 * reads thresholds and switches from RemoteConfig, inflates the banner into the parent, finds its
 * child views and wires the auto-quality button. register then adds the presenter as a frame
 * listener of the session's RtcReporter, unless a per-user preference flag is set. Each
 * onFrameStats either shows the banner at once for serious lags or passes delay and loss to
 * checkWeakNet, which rate-limits showing it. updateAutoQualityView and updateStrongTips choose
 * which of plain tips, auto-quality prompt or strong tips is visible. syncNotifyDialog mirrors the
 * state to the notify dialog over the event bus, and hideTipsTask hides everything after five
 * seconds.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.core.IRtcReporter;
import com.netease.android.cloudgame.gaming.view.menu.MobileMenuQualityView;
import com.netease.android.cloudgame.gaming.view.notify.NotifyDialogView;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.Arrays;
import java.util.stream.Collectors;

public final class WeakNetPresenter implements RtcReporter.FrameListener {

    /**
     * Each view is nullable because findViewById returns null when the inflated layout lacks that
     * id.
     */
    @Nullable
    public final FrameLayout weakNetLayout;
    @Nullable
    public final TextView tipsText;
    @Nullable
    public final View autoQualityLayout;
    @Nullable
    public final TextView autoQualityText;
    @Nullable
    public final TextView strongTipsText;
    /**
     * Taken in minutes: checkWeakNet multiplies it by 60 * 1000, so the default 5 allows one
     * banner per 300000 ms.
     */
    public final int weakNetContinueTime = RemoteConfig.INSTANCE.getInt("mini", "weak_net_normal_continue_time", 5);
    /**
     * Compared to stat.latency with a strict >, so with the default 65 a value of 66 or more
     * counts as weak.
     */
    public final int weakNetDelayTime = RemoteConfig.INSTANCE.getInt("mini", "weak_net_normal_delay_time", 65);
    /**
     * Compared to stat.packetLoss with a strict >; with the default 5, a value of 6 or more counts
     * as weak.
     */
    public final int weakNetLossSize = RemoteConfig.INSTANCE.getInt("mini", "weak_net_normal_loss_size", 5);

    public final GamingSession qualityOwner;
    public final CommonSettingManager notifyController;
    // 是否接管tips显示，譬如播放自动画质的提示后，不再显示tips
    public boolean autoQualityPending;
    /**
     * Starting at 0 lets the first weak reading always pass the rate limit.
     */
    public long lastTipTime = 0;
    public final boolean autoQualitySwitch;
    public final boolean increaseSwitch;
    public final Handler handler = new Handler(Looper.getMainLooper());
    // 弱网是否显示中
    public boolean tipsShowing = false;
    public final Runnable hideTipsTask;


    public WeakNetPresenter(Context context, FrameLayout parent) {
        // Each switch is on only when the remote value is exactly 1; a missing key leaves it off.
        Integer autoQuality = RemoteConfig.INSTANCE.getInteger("mini", "weak_net_auto_quality_switch");
        this.autoQualitySwitch = autoQuality != null && autoQuality == 1;

        Integer increase = RemoteConfig.INSTANCE.getInteger("mini", "weak_net_increase_switch");
        this.increaseSwitch = increase != null && increase == 1;

        // 弱网布局
        View weakNetLayoutView = LayoutInflater.from(context).inflate(R.layout.gaming_weak_net_layout, parent, false);
        // The banner root does not consume clicks or long clicks; the button below has its own
        // listener.
        weakNetLayoutView.setClickable(false);
        weakNetLayoutView.setLongClickable(false);

        // Index 0 draws the banner beneath the parent's existing children.
        parent.addView(weakNetLayoutView, 0);
        // Lookups go through parent, so each returns the first view with that id anywhere in the
        // parent tree.
        weakNetLayout = parent.findViewById(R.id.gaming_weak_net_layout);
        tipsText = parent.findViewById(R.id.gaming_weak_net_tips_text);
        autoQualityLayout = parent.findViewById(R.id.gaming_weak_select_auto_quality_layout);
        autoQualityText = parent.findViewById(R.id.gaming_weak_select_auto_quality_layout_text);
        View clickView = parent.findViewById(R.id.gaming_weak_select_auto_quality_layout_button);
        strongTipsText = parent.findViewById(R.id.gaming_weak_net_strong_tips);

        qualityOwner = ActivityUtils.requireRuntime(context);
        notifyController = qualityOwner.getSessionHolder();

        // One-shot: the listener removes itself on the first layout pass, so the margin is set
        // once.
        parent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                parent.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Activity activity = ActivityUtils.findActivityFromView(weakNetLayout);
                if (activity == null) {
                    return;
                }
                // Top margin is 30dp, plus the cutout height in landscape on a rotated activity;
                // e.g. 30dp at density 3 is 90px, and with an 80px cutout the margin becomes
                // 170px.
                int cutOutHeight = CutOutUtil.getActivityCutOutHeight(activity);
                if (weakNetLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams)weakNetLayout.getLayoutParams()).topMargin = (ExtFunctionsKt.isLandscape(activity)
                            && CutOutUtil.isActivityRotated(activity)) ? cutOutHeight + ActivityUtils.dpToPxSystemInt(30) : ActivityUtils.dpToPxSystemInt(30);
                }
            }
        });

        // Hides the banner, clears the pending prompt and tells the dialog the network is no
        // longer weak.
        hideTipsTask = () -> {
            if (weakNetLayout != null) {
                weakNetLayout.setVisibility(View.GONE);
            }
            autoQualityPending = false;
            syncNotifyDialog(false);
        };

        if (clickView != null) {
            // Hides the banner, reports the click and posts an AutoQualityEvent carrying a success
            // and a failure action.
            ExtFunctionsKt.setOnClickFastListener(clickView, v -> {
                if (weakNetLayout != null) {
                    ExtFunctionsKt.hide(weakNetLayout);
                }
                ((ReporterImpl) AppServices.getReporter()).report("click_weak_net_change");
                ((EventBusImpl) BusRegistry.bus).post(new MobileMenuQualityView.AutoQualityEvent(
                        () -> {
                            // On success the banner comes back with only the success text in
                            // strongTipsText, and a fresh five-second hide is scheduled.
                            if (weakNetLayout != null) {
                                ExtFunctionsKt.show(weakNetLayout);
                            }
                            if (tipsText != null) {
                                ExtFunctionsKt.hide(tipsText);
                            }
                            if (autoQualityLayout != null) {
                                ExtFunctionsKt.hide(autoQualityLayout);
                            }
                            if (strongTipsText != null) {
                                strongTipsText.setText(Html.fromHtml(ExtFunctionsKt.getAppString(R.string.gaming_weak_select_auto_quality_success_text)));
                                ExtFunctionsKt.show(strongTipsText);
                            }
                            ((ReporterImpl) AppServices.getReporter()).report("weak_net_change_toast");
                            // Removing the earlier hide keeps an older scheduled hide from cutting
                            // the new five seconds short.
                            handler.removeCallbacks(hideTipsTask);
                            handler.postDelayed(hideTipsTask, 5000);
                            autoQualityPending = false;
                        },
                        () -> {
                            // On failure a toast is shown; the banner stays hidden after the
                            // click.
                            ActivityUtils.showToast(R.string.gaming_quality_fail);
                            autoQualityPending = false;
                        }));
            });
        }

        weakNetLayout.setVisibility(View.GONE);
    }

    @Override
    public final void onFrameStats(RtcReporter.FrameInfo info) {
        if (info instanceof RtcReporter.FrameStats) {
            FrameStatsData stat = ((RtcReporter.FrameStats) info).stats;
            RtcReporter owner = ((RtcReporter.FrameStats) info).owner;

            // Only a Boolean true counts as a serious lag; any other value or no value falls to
            // the threshold check.
            Object isSeriousLagsObj = owner.rtcProps.get(IRtcReporter.RtcProp.is_serious_lags);
            long avgDelay = stat.latency;
            long avgLost = stat.packetLoss;
            if (isSeriousLagsObj instanceof Boolean && (boolean)isSeriousLagsObj) {
                showTips(true);
            } else {
                // showTips(false) acts only if showTips had shown the banner; checkWeakNet may
                // then show it again.
                showTips(false);
                checkWeakNet(avgDelay, avgLost);
            }
        } else {
            long avgDelay = ((RtcReporter.FrameStats) info).stats.valid ? ((RtcReporter.FrameStats) info).stats.latency : 0;
            long avgLost = ((RtcReporter.FrameStats) info).stats.valid ? ((RtcReporter.FrameStats) info).stats.packetLoss : 0;
            checkWeakNet(avgDelay, avgLost);
        }
    }

    public final void checkWeakNet(long avgDelay, long avgLost) {
        boolean isWeakNet = false;
        // Either threshold alone is enough; with the defaults, delay 70 and loss 0 counts as weak.
        if (avgLost > weakNetLossSize) {
            isWeakNet = true;
        }
        if (avgDelay > weakNetDelayTime) {
            isWeakNet = true;
        }
        if (isWeakNet && weakNetLayout != null) {
            long now = System.currentTimeMillis();
            // 按分钟限频
            if (now > lastTipTime + weakNetContinueTime * 60 * 1000L) {
                lastTipTime = now;
                if (weakNetLayout != null) {
                    weakNetLayout.setVisibility(View.VISIBLE);
                    updateAutoQualityView();
                    syncNotifyDialog(true);
                    // The banner hides 5000 ms after being shown here.
                    handler.postDelayed(hideTipsTask, 5000);
                }
            }
        }
    }

    public final void updateAutoQualityView() {
        // Any runtime other than MobileRunningContextImpl shows the plain tips only.
        if (!(qualityOwner instanceof MobileRunningContextImpl)) {
            if (autoQualityLayout != null) {
                ExtFunctionsKt.hide(autoQualityLayout);
            }
            if (strongTipsText != null) {
                ExtFunctionsKt.hide(strongTipsText);
            }
            if (tipsText != null) {
                ExtFunctionsKt.show(tipsText);
            }
            return;
        }
        // With flagTwo off or the auto-quality switch off, the strong tips path runs in its
        // non-auto form.
        if (!SpUtil.flagTwo || !autoQualitySwitch) {
            updateStrongTips(false);
            return;
        }

        // A session already on "auto" quality gets the auto form of the strong tips instead of the
        // prompt.
        if (qualityOwner.getCurrentRequest() != null && "auto".equals(qualityOwner.getCurrentRequest().quality)) {
            updateStrongTips(true);
            return;
        }
        if (strongTipsText != null) {
            ExtFunctionsKt.hide(strongTipsText);
        }

        if (autoQualityLayout != null) {
            if (autoQualityText != null) {
                // The config text is split on '#': the first piece is the template and the other
                // non-blank pieces, trimmed, are its arguments, so "T#x# #y" gives template "T"
                // with ["x", "y"]. A blank first piece uses the bundled string instead.
                String[] arrays = RemoteConfig.INSTANCE.getStringOrDefault("mini", "weak_net_auto_quality_text", "").split("#");
                autoQualityText.setText(arrays.length > 0 && !arrays[0].trim().isEmpty() ? ActivityUtils.formatHtml(arrays[0], Arrays.stream(arrays).skip(1).filter(it -> !it.trim().isEmpty()).map(String::trim).collect(Collectors.toList()).toArray(new String[]{})) : Html.fromHtml(ExtFunctionsKt.getAppString(R.string.gaming_weak_select_auto_quality_layout_text)));
            }
            ((ReporterImpl) AppServices.getReporter()).report("weak_net_change");
            ExtFunctionsKt.show(autoQualityLayout);
            // The prompt counts as pending only when its layout exists.
            autoQualityPending = true;
        }
        if (tipsText != null) {
            ExtFunctionsKt.hide(tipsText);
        }
    }

    public void register(Context context) {
        if (context != null) {
            String currentUserId = PermissionManager.get(AccountService.class).getCurrentUserId();
            // The preference key ends with the current user id; when that flag is set the
            // presenter never listens and gets no stats.
            if (SpUtil.INSTANCE.getBooleanWithDefault("coop_stage_finish_pre_login" + currentUserId, false)) return;
            ((RtcReporter) ActivityUtils.requireRuntime(context).getReporter()).addListener(this);
        }
    }

    public final void syncNotifyDialog(boolean show) {
        // Runs on the main looper. With showNetwork off, show posts NetStatusEvent(true) and hide
        // posts false; with showNetwork on, nothing is posted.
        handler.post(() -> notifyController.fetchSettings(qualityOwner, resp -> {
            if (!resp.showNetwork && show) {
                ((EventBusImpl) BusRegistry.bus).post(new NotifyDialogView.NetStatusEvent(true));
            } else {
                if (resp.showNetwork) {
                    return;
                }
                ((EventBusImpl) BusRegistry.bus).post(new NotifyDialogView.NetStatusEvent(false));
            }
        }));
    }

    public final void showTips(boolean show) {
        if (weakNetLayout == null) {
            return;
        }
        if (show) {
            tipsShowing = true;
            // While a prompt is pending the banner is left as is, but the dialog is still synced.
            if (!autoQualityPending) {
                weakNetLayout.setVisibility(View.VISIBLE);
                updateAutoQualityView();
            }
            syncNotifyDialog(true);
        } else {
            // Hides only a banner that showTips itself showed.
            if (tipsShowing) {
                tipsShowing = false;
                weakNetLayout.setVisibility(View.GONE);
                syncNotifyDialog(false);
            }
        }
    }

    public final void updateStrongTips(boolean isCurrentAuto) {
        if (autoQualityLayout != null) {
            ExtFunctionsKt.hide(autoQualityLayout);
        }
        // With the increase switch off, only the plain tips are shown.
        if (!increaseSwitch) {
            if (strongTipsText != null) {
                ExtFunctionsKt.hide(strongTipsText);
            }
            if (tipsText != null) {
                ExtFunctionsKt.show(tipsText);
            }
            return;
        }
        if (strongTipsText != null) {
            ExtFunctionsKt.show(strongTipsText);
            // The auto-quality wording is used when the session is already on auto quality.
            strongTipsText.setText(isCurrentAuto ? R.string.general_bad_net_stat_tips_when_auto_quality : R.string.gaming_bad_net_stat_tips);
        }
        if (tipsText != null) {
            ExtFunctionsKt.hide(tipsText);
        }
    }
}
