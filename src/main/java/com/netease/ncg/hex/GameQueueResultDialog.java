/*
 * Modal dialog that shows the user's place in a game queue and keeps it current. onCreate inflates
 * the layout by hand, builds the binding, makes the dialog non-cancelable, and observes the gaming
 * service's live queue status. Each new status replaces queueStatus and redraws the dialog through
 * updateQueueView, and a null status dismisses it. updateQueueView chooses among an error notice,
 * a normal queue with an exit button, and a special queue (pIndex 51 with support time enabled)
 * that offers recharge and exit. The three VIP flags are read only once, in the constructor.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.netease.android.cloud.push.data.DataQueueStatus;
import com.netease.android.cloudgame.commonui.R;
import com.netease.android.cloudgame.config.MiniConfig;
import com.netease.android.cloudgame.db.AccountKey;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public final class GameQueueResultDialog extends CustomDialog {
    /**
     * Assigned in onCreate. Every earlier access throws an uninitialized-property error, so
     * updateQueueView must not run before onCreate.
     */
    public DialogLayoutBinding2 binding;
    public final boolean isMiniVip;
    public final boolean isPcVip;
    public final boolean isVip;
    /**
     * Replaced by the live-data observer whenever a newer non-null status arrives while the
     * current one has no queue error.
     */
    public DataQueueStatus queueStatus;

    public GameQueueResultDialog(DataQueueStatus dataQueueStatus, Activity activity) {
        super(activity, R.style.AppTheme_DialogTheme);
        // A null status throws at once, so queueStatus is never null afterwards.
        if (dataQueueStatus == null) {
            NullChecks.throwParameterIsNull("queueStatus");
            throw null;
        }
        this.queueStatus = dataQueueStatus;
        // The VIP flags are taken once from the account service and never refreshed while the
        // dialog lives. Missing permissions default to false.
        this.isVip = ServiceLocator.getService(AccountService.class).checkPermission(AccountKey.IS_VIP, false);
        this.isMiniVip = ServiceLocator.getService(AccountService.class).checkPermission(AccountKey.IS_MINI_VIP, false);
        this.isPcVip = ServiceLocator.getService(AccountService.class).checkPermission(AccountKey.IS_PC_VIP, false);
    }

    /**
     * Static accessor that lets the click lambdas reach the dialog's activity field.
     */
    public static final Activity access$getActivity$p(GameQueueResultDialog gameQueueResultDialog) {
        return gameQueueResultDialog.activity;
    }

    /**
     * Leaves the queue: asks the server to dequeue, tells the app, and closes the dialog.
     */
    public final kotlin.Unit exitQueue() {
        // The dequeue request goes out twice: as its string form over the push client, and as a
        // fresh object posted on the global policy.
        ServiceLocator.get("push", PushClient.class).send(new DequeueRequest().toString());
        ((EventBusImpl) ThreadPolicies.GLOBAL_POLICY).post(new DequeueRequest());
        dismiss();
        // Returns Unit so that it can serve directly as a click-action body.
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Redraws every view from queueStatus. Each branch sets texts, colors, button visibility and
     * click actions again, so calling it repeatedly is how updates are shown.
     */
    public final void updateQueueView() {
        DataQueueStatus dataQueueStatus = this.queueStatus;
        // Error view: a failure tip, an empty title, a single OK button that only dismisses, and a
        // hidden cancel button. Exiting the queue is not offered here.
        if (dataQueueStatus.queueError) {
            Logger2.info("GameQueueResultDialog", "queue error");
            DialogLayoutBinding2 dialogLayoutBinding2 = this.binding;
            if (dialogLayoutBinding2 != null) {
                dialogLayoutBinding2.hintText.setText(R.string.gaming_queue_fail_tip);
                dialogLayoutBinding2.hintText.setTextColor(ExtFunctionsKt.getAppColor(R.color.gaming_queue_result_title_non_vip_color));
                TextView textView = dialogLayoutBinding2.titleText;
                NullChecks.checkValueNotNull(textView, "queueInfo");
                textView.setText("");
                dialogLayoutBinding2.secondaryButton.setText(R.string.common_ok);
                Button button = dialogLayoutBinding2.secondaryButton;
                NullChecks.checkValueNotNull(button, "sureBtn");
                ExtFunctionsKt.setOnClickFastAction(button, v -> {
                    dismiss();
                    return kotlin.Unit.INSTANCE;
                });
                Button button2 = dialogLayoutBinding2.primaryButton;
                NullChecks.checkValueNotNull(button2, "cancelBtn");
                ExtFunctionsKt.gone(button2);
                return;
            }
            NullChecks.throwUninitialized("binding");
            throw null;
        } else if (dataQueueStatus.pIndex != 51 || !MiniConfig.instance.isSupportTimeEnabled()) {
            LogUtils.logFormatted(LogUtils.builder("gameCode ").append(this.queueStatus.gameCode).append(", gameType "), this.queueStatus.gameType, "GameQueueResultDialog");
            DialogLayoutBinding2 dialogLayoutBinding22 = this.binding;
            if (dialogLayoutBinding22 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            TextView textView2 = dialogLayoutBinding22.hintText;
            NullChecks.checkValueNotNull(textView2, "binding.queueTip");
            DialogLayoutBinding2 dialogLayoutBinding23 = this.binding;
            if (dialogLayoutBinding23 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            TextView textView3 = dialogLayoutBinding23.titleText;
            NullChecks.checkValueNotNull(textView3, "binding.queueInfo");
            DialogLayoutBinding2 dialogLayoutBinding24 = this.binding;
            if (dialogLayoutBinding24 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            TextView textView4 = dialogLayoutBinding24.messageText;
            NullChecks.checkValueNotNull(textView4, "binding.queuePrompt");
            // The rank and wait strings are built separately and then inserted into the info
            // template, so they can be found again in the finished text and highlighted.
            String appFormattedString = ExtFunctionsKt.getAppFormattedString(R.string.gaming_queue_rank, this.queueStatus.rankNumber);
            String appFormattedString2 = ExtFunctionsKt.getAppFormattedString(R.string.gaming_queue_wait_minute, this.queueStatus.rankQueueTime);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ExtFunctionsKt.getAppFormattedString(R.string.gaming_queue_info, appFormattedString, appFormattedString2));
            // Mobile and cloud-mobile games share one path. A VIP or mini VIP user gets the VIP
            // tip color and the mobile VIP info text, which keeps both the rank and the wait time.
            if (ExtFunctionsKt.equalsNotEmpty(this.queueStatus.gameType, "mobile") || ExtFunctionsKt.equalsNotEmpty(this.queueStatus.gameType, "cloud-mobile")) {
                if (isVipUser() || this.isMiniVip) {
                    textView2.setText(ExtFunctionsKt.getAppString(R.string.gaming_queue_mobile_vip_tip));
                    textView2.setTextColor(ExtFunctionsKt.getAppColor(R.color.gaming_queue_result_title_vip_color));
                    spannableStringBuilder = new SpannableStringBuilder(ExtFunctionsKt.getAppFormattedString(R.string.gaming_queue_mobile_vip_info, appFormattedString, appFormattedString2));
                } else {
                    textView2.setText(ExtFunctionsKt.getAppString(R.string.gaming_queue_mobile_tip));
                    textView2.setTextColor(ExtFunctionsKt.getAppColor(R.color.gaming_queue_result_title_non_vip_color));
                }
            } else if (isVipUser()) {
                textView2.setText(ExtFunctionsKt.getAppString(R.string.gaming_queue_pc_vip_tip));
                textView2.setTextColor(ExtFunctionsKt.getAppColor(R.color.gaming_queue_result_title_vip_color));
                spannableStringBuilder = new SpannableStringBuilder(ExtFunctionsKt.getAppFormattedString(R.string.gaming_queue_pc_vip_info, appFormattedString));
            } else {
                textView2.setText(ExtFunctionsKt.getAppString(R.string.gaming_queue_pc_tip));
                textView2.setTextColor(ExtFunctionsKt.getAppColor(R.color.gaming_queue_result_title_non_vip_color));
            }
            // An optional configured prompt. Non-empty text is shown in the prompt view; empty
            // text leaves that view as it already is.
            CharSequence stringOrDefault = MiniConfig2.INSTANCE.getStringOrDefault("mini", "coop_game_queue_pop_up_test_dwrg_mini_mpay", "");
            boolean hasPrompt;
            if (stringOrDefault.length() > 0) {
                hasPrompt = true;
            } else {
                hasPrompt = false;
            }
            if (hasPrompt) {
                // 0 is View.VISIBLE.
                textView4.setVisibility(0);
                textView4.setText(stringOrDefault);
            }
            // Finds the rank string inside the built text. A negative result means it is absent,
            // and no span is added.
            int rankStart = TextSearch.indexOf(spannableStringBuilder, appFormattedString, 0, false, 6);
            // Computed even when rankStart is negative, but used only after the non-negative
            // check.
            int rankEnd = appFormattedString.length() + rankStart;
            int highlightColor = ExtFunctionsKt.getAppColor(R.color.common_dialog_foreground_color);
            if (rankStart >= 0) {
                // Flag 17 is SPAN_INCLUSIVE_EXCLUSIVE. The span covers rankStart up to rankEnd,
                // with rankEnd excluded; for example, a 4-character rank found at 10 colors
                // characters 10 to 13.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), rankStart, rankEnd, 17);
            }
            // The wait highlight is skipped only for a non-mobile VIP, which by isVipUser means a
            // PC VIP. That text holds no wait string to find.
            if (!isVipUser() || ExtFunctionsKt.equalsNotEmpty(this.queueStatus.gameType, "mobile") || ExtFunctionsKt.equalsNotEmpty(this.queueStatus.gameType, "cloud-mobile")) {
                int waitStart = TextSearch.indexOf(spannableStringBuilder, appFormattedString2, 0, false, 6);
                if (waitStart >= 0) {
                    int waitEnd = appFormattedString2.length() + waitStart;
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(highlightColor), waitStart, waitEnd, 17);
                }
            }
            textView3.setText(spannableStringBuilder);
            DialogLayoutBinding2 dialogLayoutBinding25 = this.binding;
            if (dialogLayoutBinding25 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            // The normal queue hides the cancel button and turns the sure button into exit. This
            // replaces the recharge click that onCreate set.
            Button button3 = dialogLayoutBinding25.primaryButton;
            NullChecks.checkValueNotNull(button3, "binding.cancelBtn");
            ExtFunctionsKt.gone(button3);
            DialogLayoutBinding2 dialogLayoutBinding26 = this.binding;
            if (dialogLayoutBinding26 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            dialogLayoutBinding26.secondaryButton.setText(R.string.gaming_queue_exit);
            DialogLayoutBinding2 dialogLayoutBinding27 = this.binding;
            if (dialogLayoutBinding27 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            Button button4 = dialogLayoutBinding27.secondaryButton;
            NullChecks.checkValueNotNull(button4, "binding.sureBtn");
            ExtFunctionsKt.setOnClickFastAction(button4, v -> exitQueue());
        } else {
            LogUtils.logFormatted(LogUtils.builder("special queue,gameCode ").append(this.queueStatus.gameCode).append(", gameType "), this.queueStatus.gameType, "GameQueueResultDialog");
            DialogLayoutBinding2 dialogLayoutBinding28 = this.binding;
            if (dialogLayoutBinding28 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            TextView textView5 = dialogLayoutBinding28.hintText;
            NullChecks.checkValueNotNull(textView5, "binding.queueTip");
            DialogLayoutBinding2 dialogLayoutBinding29 = this.binding;
            if (dialogLayoutBinding29 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            TextView textView6 = dialogLayoutBinding29.titleText;
            NullChecks.checkValueNotNull(textView6, "binding.queueInfo");
            DialogLayoutBinding2 dialogLayoutBinding210 = this.binding;
            if (dialogLayoutBinding210 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            TextView textView7 = dialogLayoutBinding210.messageText;
            NullChecks.checkValueNotNull(textView7, "binding.queuePrompt");
            String appFormattedString3 = ExtFunctionsKt.getAppFormattedString(R.string.general_special_queue_rank, this.queueStatus.rankNumber);
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(ExtFunctionsKt.getAppFormattedString(R.string.general_special_queue_info, appFormattedString3));
            int titleColor;
            // Mobile games keep the special info text for every user; only the tip text and its
            // color depend on VIP or mini VIP status.
            if (ExtFunctionsKt.equalsNotEmpty(this.queueStatus.gameType, "mobile") || ExtFunctionsKt.equalsNotEmpty(this.queueStatus.gameType, "cloud-mobile")) {
                if (isVipUser() || this.isMiniVip) {
                    textView5.setText(ExtFunctionsKt.getAppString(R.string.gaming_queue_mobile_vip_tip));
                    titleColor = R.color.gaming_queue_result_title_vip_color;
                } else {
                    textView5.setText(ExtFunctionsKt.getAppString(R.string.gaming_queue_mobile_tip));
                    titleColor = R.color.gaming_queue_result_title_non_vip_color;
                }
                textView5.setTextColor(ExtFunctionsKt.getAppColor(titleColor));
            } else if (isVipUser()) {
                textView5.setText(ExtFunctionsKt.getAppString(R.string.gaming_queue_pc_vip_tip));
                textView5.setTextColor(ExtFunctionsKt.getAppColor(R.color.gaming_queue_result_title_vip_color));
                spannableStringBuilder2 = new SpannableStringBuilder(ExtFunctionsKt.getAppFormattedString(R.string.gaming_queue_pc_vip_info, appFormattedString3));
            } else {
                textView5.setText(ExtFunctionsKt.getAppString(R.string.gaming_queue_pc_tip));
                textView5.setTextColor(ExtFunctionsKt.getAppColor(R.color.gaming_queue_result_title_non_vip_color));
            }
            CharSequence stringOrDefault2 = MiniConfig2.INSTANCE.getStringOrDefault("mini", "coop_game_queue_pop_up_test_dwrg_mini_mpay", "");
            boolean hasPrompt2;
            if (stringOrDefault2.length() > 0) {
                hasPrompt2 = true;
            } else {
                hasPrompt2 = false;
            }
            if (hasPrompt2) {
                textView7.setVisibility(0);
                textView7.setText(stringOrDefault2);
            }
            int rankStart2 = TextSearch.indexOf(spannableStringBuilder2, appFormattedString3, 0, false, 6);
            int rankEnd2 = appFormattedString3.length() + rankStart2;
            int highlightColor2 = ExtFunctionsKt.getAppColor(R.color.common_dialog_foreground_color);
            if (rankStart2 >= 0) {
                spannableStringBuilder2.setSpan(new ForegroundColorSpan(highlightColor2), rankStart2, rankEnd2, 17);
            }
            textView6.setText(spannableStringBuilder2);
            DialogLayoutBinding2 dialogLayoutBinding211 = this.binding;
            if (dialogLayoutBinding211 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            Button button5 = dialogLayoutBinding211.primaryButton;
            NullChecks.checkValueNotNull(button5, "binding.cancelBtn");
            // Made visible here because the other two branches hide it. Moving back to the normal
            // branch hides it again.
            ExtFunctionsKt.visible(button5);
            DialogLayoutBinding2 dialogLayoutBinding212 = this.binding;
            if (dialogLayoutBinding212 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            // The sure button starts payment for this game code and type, with "queue_dialog" as
            // the source label.
            dialogLayoutBinding212.secondaryButton.setText(R.string.gaming_payment_sure_charge);
            ExtFunctionsKt.setOnClickFastAction(dialogLayoutBinding212.secondaryButton, v -> {
                ServiceLocator.get(GameServiceApi.class).startPayWithParams(access$getActivity$p(this), queueStatus.gameCode, queueStatus.gameType, "queue_dialog");
                return kotlin.Unit.INSTANCE;
            });
            DialogLayoutBinding2 dialogLayoutBinding213 = this.binding;
            if (dialogLayoutBinding213 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            dialogLayoutBinding213.primaryButton.setText(R.string.gaming_queue_exit);
            DialogLayoutBinding2 dialogLayoutBinding214 = this.binding;
            if (dialogLayoutBinding214 == null) {
                NullChecks.throwUninitialized("binding");
                throw null;
            }
            Button button6 = dialogLayoutBinding214.primaryButton;
            NullChecks.checkValueNotNull(button6, "binding.cancelBtn");
            ExtFunctionsKt.setOnClickFastAction(button6, v -> exitQueue());
        }
    }

    /**
     * Mobile and cloud-mobile games check isVip, and "pc" checks isPcVip. Any other game type
     * gives false. For example, "pc" with isVip true and isPcVip false gives false. Mini VIP is
     * not counted here; the mobile branches add it themselves.
     */
    public final boolean isVipUser() {
        return ((ExtFunctionsKt.equalsNotEmpty(this.queueStatus.gameType, "mobile") || ExtFunctionsKt.equalsNotEmpty(this.queueStatus.gameType, "cloud-mobile")) && this.isVip) || (ExtFunctionsKt.equalsNotEmpty(this.queueStatus.gameType, "pc") && this.isPcVip);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Inflated with no parent, so the view is attached later through contentView.
        View view = getLayoutInflater().inflate(R.layout.gaming_queue_result_dialog, null, false);
        // Id of the view looked up last; reported if it is missing
        int viewId = R.id.cancel_btn;
        // The lookups run in a fixed order, and each one runs only if the previous view was found.
        // On the first miss, viewId still holds that id for the error message below.
        Button cancelButton = (Button) view.findViewById(viewId);
        if (cancelButton != null) {
            viewId = R.id.queue_info;
            TextView queueInfo = (TextView) view.findViewById(viewId);
            if (queueInfo != null) {
                viewId = R.id.queue_prompt;
                TextView queuePrompt = (TextView) view.findViewById(viewId);
                if (queuePrompt != null) {
                    viewId = R.id.queue_tip;
                    TextView queueTip = (TextView) view.findViewById(viewId);
                    if (queueTip != null) {
                        viewId = R.id.sure_btn;
                        Button sureButton = (Button) view.findViewById(viewId);
                        if (sureButton != null) {
                            // The null-check labels in updateQueueView pair primaryButton with
                            // cancelBtn, titleText with queueInfo, messageText with queuePrompt,
                            // hintText with queueTip and secondaryButton with sureBtn.
                            DialogLayoutBinding2 inflate = new DialogLayoutBinding2((ConstraintLayout) view, cancelButton, queueInfo, queuePrompt, queueTip, sureButton);
                            NullChecks.checkValueNotNull(inflate, "GamingQueueResultDialogB…g.inflate(layoutInflater)");
                            this.binding = inflate;
                            // contentView, contentParams and cancelable are assigned before
                            // super.onCreate, so they are already set when the base class's
                            // onCreate runs. -2 is WRAP_CONTENT for the height.
                            this.contentView = inflate.root;
                            this.contentParams = new FrameLayout.LayoutParams(ExtFunctionsKt.getAppDimensionPixelSize(R.dimen.dialog_width), -2);
                            this.cancelable = false;
                            super.onCreate(bundle);
                            DialogLayoutBinding2 dialogLayoutBinding2 = this.binding;
                            if (dialogLayoutBinding2 == null) {
                                NullChecks.throwUninitialized("binding");
                                throw null;
                            }
                            Button button = dialogLayoutBinding2.secondaryButton;
                            NullChecks.checkValueNotNull(button, "sureBtn");
                            // A default click that the first updateQueueView call replaces in the
                            // error and normal branches.
                            ExtFunctionsKt.setOnClickFastAction(button, v -> {
                                // The special queue shows this button as its recharge button.
                                ServiceLocator.get(GameServiceApi.class).startPayWithParams(access$getActivity$p(this), queueStatus.gameCode, queueStatus.gameType, "queue_dialog");
                                return kotlin.Unit.INSTANCE;
                            });
                            // The dialog itself is passed as the lifecycle owner, so the
                            // observation is bound to the dialog's lifecycle.
                            ServiceLocator.getServiceInGroup("gaming", GamePlayingService.class).queueStatusLive.observe(this, new Observer() {
                                @Override
                                public void onChanged(Object o) {
                                    DataQueueStatus status = (DataQueueStatus) o;
                                    GameQueueResultDialog dialog = GameQueueResultDialog.this;
                                    // Once the current status has a queue error, later updates are
                                    // ignored and the error view stays until OK dismisses the
                                    // dialog.
                                    if (!dialog.queueStatus.queueError) {
                                        if (status == null) {
                                            dialog.dismiss();
                                        } else {
                                            dialog.queueStatus = status;
                                            dialog.updateQueueView();
                                        }
                                    }
                                }
                            });
                            // First draw uses the status passed to the constructor.
                            updateQueueView();
                            return;
                        }
                    }
                }
            }
        }
        // Reports the resource name of the first view id that could not be found. For example, a
        // missing queue_tip names queue_tip.
        String resourceName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
