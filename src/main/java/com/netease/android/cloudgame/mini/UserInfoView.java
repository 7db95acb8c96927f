/*
 * Builds the panel in code, without a layout file, and keeps every view in a LayoutBinding that
 * the rest of the class reads. The constructor gives each control its own listener and starts in
 * the signed-out state. updateUserInfo then fills or hides the account parts for a response, or
 * for null when signed out. Attaching starts the user info observer, the user info fetch, the
 * announcement check and the upgrade check; detaching removes the observer and any pending recover
 * task. onMeasure moves the action column below the info column when the width is too short for
 * both.
 */
package com.netease.android.cloudgame.mini;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import com.netease.android.cloudgame.gaming.view.dialog.AnnouncementDialog;
import com.netease.android.cloudgame.mini.view.dialog.MiniMultiBoxInfoDialog;
import com.netease.android.cloudgame.network.SimpleHttp;
import com.netease.android.cloudgame.plugin.export.data.UserInfoResponse;
import com.netease.android.cloudgame.plugin.export.interfaces.ConfigKey;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.AccountService;
import com.netease.ncg.hex.ApiConfig;
import com.netease.ncg.hex.BooleanCallback;
import com.netease.ncg.hex.DialogFactory;
import com.netease.ncg.hex.FaqFragment;
import com.netease.ncg.hex.GameServiceApi2;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.Logger2;
import com.netease.ncg.hex.MPayLauncher;
import com.netease.ncg.hex.MultiBoxUserStore;
import com.netease.ncg.hex.PluginAccountManager;
import com.netease.ncg.hex.QuitAccountClickListener;
import com.netease.ncg.hex.ResultCallbackAdapter;
import com.netease.ncg.hex.ServiceLocator;
import com.netease.ncg.hex.TimeFormat;
import com.netease.ncg.hex.UpgradeDialogController;
import com.netease.ncg.hex.UserInfoCallback;
import com.netease.ncg.hex.UserInfoObserver;
import com.netease.ncg.hex.LayoutBinding;

import java.util.Date;

/**
 * The user panel of the mini launcher. The info part shows the account name, the VIP badge and
 * expiry and the VIP and free time, with a button that hides it; the avatar opens the user centre;
 * the action bar holds play, log in, log out and recharge; the tool bar holds the announcements
 * (with a red dot for unread ones), multi-box info and guide, the upgrade check and help. While
 * attached it follows the account's user info and checks the announcements once, popping up
 * unread ones marked so, and the upgrade once (UpgradeActionsListener).
 */
public class UserInfoView extends FrameLayout {
    /**
     * Log tag for the message the recover task writes when it runs.
     */
    public final String tag = "UserInfoView";
    /**
     * Set once in the constructor from createViews; every later method reaches the views through
     * it.
     */
    public LayoutBinding binding;
    /**
     * The last response passed to updateUserInfo; null while signed out.
     */
    public UserInfoResponse userInfo;
    /**
     * Its checkUpgrade runs on every attach, and UpgradeActionsListener handles the result.
     */
    public final UpgradeDialogController upgradeHelper = new UpgradeDialogController();
    /** Cleared by the first upgrade check that finishes, which then runs the gift login once. */
    public boolean showDefault = true;
    /**
     * Set while a new user's personal centre pops up on launch; the automatic announcement popup
     * waits until recoverRunnable clears it.
     */
    public boolean recoverOnLaunch;
    /**
     * Set by recoverTaskOf and cleared by the task itself; onDetachedFromWindow removes it from
     * the main handler so it cannot run for a detached view.
     */
    public Runnable recoverRunnable;
    /**
     * Set only on attach, and only when the account service is a PluginAccountManager with a
     * userInfoHolder. It is kept together with observedUserInfo so that detach removes this same
     * observer from the same LiveData it was added to.
     */
    public UserInfoObserver<UserInfoResponse> userInfoObserver;
    public MutableLiveData<UserInfoResponse> observedUserInfo;
    /** Hears the end of a sign-in: a signed-in account (the sign-in answers null) refreshes the panel. */
    public final BooleanCallback dialogCallback = result -> {
        // Both TRUE and null take this branch, so only an explicit FALSE leaves the sign-in hint
        // showing.
        if (!Boolean.FALSE.equals(result)) {
            setGoLoginTextVisible(false);
            refreshUserInfo();
        } else {
            setGoLoginTextVisible(true);
        }
    };

    public UserInfoView(Context context) {
        this(context, null);
    }

    public UserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The root built by createViews fills this frame.
        binding = createViews(context);
        addView(binding.rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Each control gets its own listener object that holds this view, so the listener can call
        // back into the panel's methods.
        ExtFunctionsKt.setOnClickFastAction(binding.closeIcon, new HideInfoClickListener(this));
        ExtFunctionsKt.setOnClickFastAction(binding.confirmText, new PlayClickListener(this));
        ExtFunctionsKt.setOnClickFastAction(binding.labelText, new LoginClickListener(this, context));
        ExtFunctionsKt.setOnClickFastAction(binding.cancelText, new LogoutClickListener(this));
        ExtFunctionsKt.setOnClickFastAction(binding.priceText, new RechargeClickListener(this));
        ExtFunctionsKt.setOnClickFastAction(binding.icon, new AnnouncementClickListener(this));
        ExtFunctionsKt.setOnClickFastAction(binding.badgeIcon, new MultiBoxInfoClickListener(this));
        ExtFunctionsKt.setOnClickFastAction(binding.tipIcon, new MultiBoxGuideClickListener(this, context));
        ExtFunctionsKt.setOnClickFastAction(binding.arrowIcon, new UpgradeClickListener(this));
        ExtFunctionsKt.setOnClickFastAction(binding.priceLayout, new VipTimeClickListener(this));
        ExtFunctionsKt.setOnClickFastAction(binding.durationText, new SubscribeTimeClickListener(this));
        // The help entry uses a plain click listener rather than setOnClickFastAction, and opens
        // the FAQ directly.
        binding.logoIcon.setOnClickListener(v -> FaqFragment.show(getContext(), false));
        // The avatar uses one shared listener instance, which holds no reference to this view.
        ExtFunctionsKt.setOnClickFastAction(binding.avatarIcon, OpenCenterClickListener.INSTANCE);
        // Starts signed out: login is shown and the account parts are hidden until user info
        // arrives.
        updateUserInfo(this, null);
    }

    /**
     * White text with 6 dp padding on every side; all of the panel's text views are made here.
     */
    private static TextView text(Context context, String value) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(ExtFunctionsKt.getAppColor(R.color.white));
        int padding = GamingUtils.dpToPxSystemInt(6);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    /**
     * Icons get the same 6 dp padding as text, so icons and labels line up in a row.
     */
    private static ImageView image(Context context, int resId) {
        ImageView view = new ImageView(context);
        view.setImageResource(resId);
        int padding = GamingUtils.dpToPxSystemInt(6);
        view.setPadding(padding, padding, padding, padding);
        return view;
    }

    private static LinearLayout column(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        return layout;
    }

    /**
     * Rows centre their children vertically, so icons and text of different heights share one
     * centre line.
     */
    private static LinearLayoutCompat row(Context context) {
        LinearLayoutCompat layout = new LinearLayoutCompat(context);
        layout.setOrientation(LinearLayoutCompat.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        return layout;
    }

    /**
     * The info column sits at the start, the action column after it (below it where the two do not
     * fit side by side, see onMeasure), each as wide as its content, and the version below both (the
     * centre guideline is kept in the binding only).
     */
    private static LayoutBinding createViews(Context context) {
        ConstraintLayout container = new ConstraintLayout(context);
        container.setBackgroundColor(0x99000000);

        Guideline guideline = new Guideline(context);
        guideline.setId(View.generateViewId());
        ConstraintLayout.LayoutParams guideParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        guideParams.orientation = ConstraintLayout.LayoutParams.VERTICAL;
        guideParams.guidePercent = 0.5f;
        container.addView(guideline, guideParams);

        // left: title, account and times
        LinearLayout leftLayout = column(context);
        // The id is needed because the right column, the bottom constraints and onMeasure all
        // refer to it; a view without an id cannot be a constraint target.
        leftLayout.setId(View.generateViewId());
        TextView title = text(context, ExtFunctionsKt.getAppString(R.string.layout_user_center));
        TextView subtitle = text(context, "");
        leftLayout.addView(title);
        leftLayout.addView(subtitle);

        LinearLayout infoLayout = column(context);
        LinearLayoutCompat nameRow = row(context);
        ImageView avatarIcon = image(context, R.drawable.mini_icon_user_center);
        TextView nameText = text(context, "");
        ImageView statusIcon = image(context, R.drawable.common_icon_vip_vip_tag);
        ImageView closeIcon = image(context, android.R.drawable.ic_menu_close_clear_cancel);
        nameRow.addView(avatarIcon);
        nameRow.addView(nameText);
        nameRow.addView(statusIcon);
        nameRow.addView(closeIcon);
        infoLayout.addView(nameRow);
        TextView dateText = text(context, "");
        infoLayout.addView(dateText);
        leftLayout.addView(infoLayout);

        LinearLayout contentLayout = column(context);
        LinearLayout priceLayout = new LinearLayout(context);
        priceLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView valueText = text(context, "");
        TextView unitText = text(context, "");
        priceLayout.addView(valueText);
        priceLayout.addView(unitText);
        contentLayout.addView(priceLayout);
        LinearLayout tipLayout = new LinearLayout(context);
        tipLayout.setOrientation(LinearLayout.HORIZONTAL);
        TextView timeText = text(context, "");
        TextView durationText = text(context, "");
        tipLayout.addView(timeText);
        tipLayout.addView(durationText);
        contentLayout.addView(tipLayout);
        leftLayout.addView(contentLayout);

        // Only start and top are set here; the bottom constraint is added once bottomLayout has an
        // id.
        ConstraintLayout.LayoutParams leftParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        leftParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        leftParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        container.addView(leftLayout, leftParams);

        // right: actions and tools
        LinearLayout rightLayout = column(context);
        rightLayout.setId(View.generateViewId());
        LinearLayoutCompat actionBar = row(context);
        TextView confirmText = text(context, ExtFunctionsKt.getAppString(R.string.mini_click_to_start));
        TextView labelText = text(context, ExtFunctionsKt.getAppString(R.string.mini_click_to_login));
        TextView cancelText = text(context, "\u9000\u51fa\u767b\u5f55");
        TextView priceText = text(context, "\u5145\u503c");
        actionBar.addView(confirmText);
        actionBar.addView(labelText);
        actionBar.addView(cancelText);
        actionBar.addView(priceText);
        rightLayout.addView(actionBar);

        LinearLayoutCompat buttonBar = row(context);
        FrameLayout overlayFrame = new FrameLayout(context);
        ImageView icon = image(context, android.R.drawable.ic_dialog_info);
        overlayFrame.addView(icon);
        View divider = new View(context);
        divider.setBackgroundColor(0xFFFF3B30);
        int dot = GamingUtils.dpToPxSystemInt(6);
        // The divider is the 6 dp red dot over the top end corner of the announcement icon;
        // showAnnouncement hides it once all announcements have been read.
        overlayFrame.addView(divider, new FrameLayout.LayoutParams(dot, dot, Gravity.TOP | Gravity.END));
        buttonBar.addView(overlayFrame);
        ImageView badgeIcon = image(context, android.R.drawable.ic_menu_agenda);
        ImageView tipIcon = image(context, android.R.drawable.ic_menu_add);
        TextView countText = text(context, "");
        ImageView arrowIcon = image(context, android.R.drawable.stat_sys_download);
        ImageView logoIcon = image(context, android.R.drawable.ic_menu_help);
        buttonBar.addView(badgeIcon);
        buttonBar.addView(countText);
        buttonBar.addView(tipIcon);
        buttonBar.addView(arrowIcon);
        buttonBar.addView(logoIcon);
        rightLayout.addView(buttonBar);

        TextView hintText = text(context, ExtFunctionsKt.getAppString(R.string.mini_click_to_login));
        rightLayout.addView(hintText);

        ConstraintLayout.LayoutParams rightParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both start and end are constrained and the bias is left at its default, so the column is
        // centred between the info column's end and the parent's end.
        rightParams.startToEnd = leftLayout.getId();
        rightParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        rightParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        container.addView(rightLayout, rightParams);

        // bottom: version and notes
        LinearLayout bottomLayout = column(context);
        bottomLayout.setId(View.generateViewId());
        // Both columns end above the version block, and with a vertical bias of 0 they stay at the
        // top of the space above it instead of being centred in it.
        leftParams.bottomToTop = rightParams.bottomToTop = bottomLayout.getId();
        leftParams.verticalBias = rightParams.verticalBias = 0f;
        LinearLayout footerLayout = new LinearLayout(context);
        ImageView arrow = image(context, android.R.drawable.arrow_down_float);
        ImageView bannerIcon = image(context, R.drawable.mini_bg);
        TextView noteText = text(context, "");
        TextView extraText = text(context, "");
        TextView footerText = text(context, "");
        footerLayout.addView(arrow);
        footerLayout.addView(noteText);
        footerLayout.addView(extraText);
        bottomLayout.addView(footerLayout);
        bottomLayout.addView(footerText);
        bottomLayout.addView(bannerIcon);
        // Full width and pinned to the parent's bottom; the columns above are laid out against its
        // top.
        ConstraintLayout.LayoutParams bottomParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottomParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        container.addView(bottomLayout, bottomParams);
        // Nothing fills these yet; they stay out of sight.
        for (View unused : new View[]{arrow, bannerIcon, noteText, extraText, unitText}) {
            unused.setVisibility(View.GONE);
        }

        // The arguments are positional, so their order must match the LayoutBinding constructor;
        // container is passed twice.
        return new LayoutBinding(container, title, subtitle, icon, divider, arrow, actionBar, contentLayout,
                timeText, priceText, priceLayout, countText, durationText, badgeIcon, footerLayout, confirmText,
                cancelText, overlayFrame, hintText, closeIcon, avatarIcon, infoLayout, nameText, statusIcon,
                bannerIcon, guideline, dateText, tipIcon, tipLayout, valueText, unitText, container, leftLayout,
                rightLayout, buttonBar, logoIcon, labelText, arrowIcon, bottomLayout, noteText, extraText, footerText);
    }

    /** The action column goes below the info column when the two do not fit side by side. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A measure spec of 0 is UNSPECIFIED, so each column reports its natural width whatever
        // the parent's size.
        binding.leftLayout.measure(0, 0);
        binding.rightLayout.measure(0, 0);
        // For example, columns of 300 px and 400 px in a 600 px width give 700 > 600, so the
        // action column goes below.
        boolean below = binding.leftLayout.getMeasuredWidth() + binding.rightLayout.getMeasuredWidth() > MeasureSpec.getSize(widthMeasureSpec);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) binding.rightLayout.getLayoutParams();
        // The current arrangement is read from whether topToBottom is set. The params change and a
        // new layout is requested only when the arrangement differs, so a steady width does not
        // trigger a relayout on every measure.
        if (below != (params.topToBottom != ConstraintLayout.LayoutParams.UNSET)) {
            int left = binding.leftLayout.getId(), unset = ConstraintLayout.LayoutParams.UNSET, parent = ConstraintLayout.LayoutParams.PARENT_ID;
            params.startToEnd = below ? unset : left;
            params.startToStart = below ? parent : unset;
            params.topToTop = below ? unset : parent;
            params.topToBottom = below ? left : unset;
            binding.rightLayout.setLayoutParams(params);
            binding.container.requestLayout();
        }
        // Runs after any params change, so this pass already measures the new arrangement.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The version text is set again on each attach, from the app config.
        binding.footerText.setText("v" + com.netease.android.cloudgame.application.CGApp.getAppConfig().version);
        AccountService account = ServiceLocator.getService(AccountService.class);
        // Without a PluginAccountManager that holds user info, nothing is observed, and the panel
        // changes only through refreshUserInfo and dialogCallback.
        if (account instanceof PluginAccountManager && ((PluginAccountManager) account).userInfoHolder != null) {
            observedUserInfo = ((PluginAccountManager) account).userInfoHolder.presenter.userInfo;
            userInfoObserver = new UserInfoObserver<>(this);
            observedUserInfo.observeForever(userInfoObserver);
        }
        // Fetch first, then the announcements, then the upgrade check; each is asynchronous and
        // reports through its own listener.
        refreshUserInfo();
        checkAnnouncements();
        upgradeHelper.checkUpgrade(ExtFunctionsKt.getViewActivity(this), false, new ResultCallbackAdapter(new UpgradeActionsListener(this)));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removal needs both references; clearing them afterwards lets the next attach register a
        // new observer.
        if (observedUserInfo != null && userInfoObserver != null) {
            observedUserInfo.removeObserver(userInfoObserver);
        }
        observedUserInfo = null;
        userInfoObserver = null;
        // Cancels a pending recover task so it does not run after detach; recoverOnLaunch is not
        // reset here.
        if (recoverRunnable != null) {
            com.netease.android.cloudgame.application.CGApp.getMainHandler().removeCallbacks(recoverRunnable);
        }
    }

    /** Fetches the user info of a signed-in account; the answer refreshes the help entry. */
    public void refreshUserInfo() {
        // When signed out, no request is sent and the panel keeps the state updateUserInfo last
        // set.
        if (AccountPrefUtil.getInstance().isLoggedIn()) {
            ServiceLocator.getService(AccountService.class).fetchUserInfo(new UserInfoCallback<>(this), null);
        }
    }

    /** Asks for the announcements; AutoPopupAnnouncementsListener sets the icon and red dot. */
    public void checkAnnouncements() {
        // The game id comes from the game service config and fills the query together with page 0
        // and 20 items per page.
        String gameId = ServiceLocator.getService(GameServiceApi2.class).getConfig(ConfigKey.GAME_ID);
        // An anonymous subclass of GetRequest with an empty body; its response goes to the success
        // listener set next.
        SimpleHttp.GetRequest<Object> request = new SimpleHttp.GetRequest<Object>(
                ApiConfig.formatApiUrl("/api/v2/micro_announcements?game_id=%s&page=%d&per_page=%d", gameId, 0, 20)) {
        };
        request.successListener = new AutoPopupAnnouncementsListener(this);
        SimpleHttp.send(request);
    }

    /**
     * Shows the response in the panel; null is the signed-out state.
     */
    public static void updateUserInfo(UserInfoView view, UserInfoResponse response) {
        // Stored first, so userInfo always matches what the panel shows.
        view.userInfo = response;
        LayoutBinding b = view.binding;
        boolean signedIn = response != null;
        // Signed in shows logout and the account parts and hides login; null does the reverse.
        b.labelText.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        b.cancelText.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        b.infoLayout.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        b.contentLayout.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        if (signedIn) {
            // An empty nickname falls back to the account name.
            String name = TextUtils.isEmpty(response.nickname) ? response.getAccount() : response.nickname;
            b.nameText.setText(name);
            // VIP means a VIP time above 0; otherwise the badge and expiry line are hidden and the
            // expiry text is cleared. The end time is multiplied by 1000 because Date takes
            // milliseconds, so 86400 becomes 86400000.
            boolean vip = response.getMobileVipTime() > 0L;
            b.statusIcon.setVisibility(vip ? View.VISIBLE : View.GONE);
            b.dateText.setVisibility(vip ? View.VISIBLE : View.GONE);
            // The end time is in seconds.
            b.dateText.setText(vip ? TimeFormat.dateFormat.format(new Date(response.getMobileVipEndTime() * 1000L)) : "");
            // Each time line is the configured name, a separator and the count formatted with
            // time_count_format_array.
            b.valueText.setText(com.netease.android.cloudgame.config.MiniConfig.INSTANCE.getVipTimeName() + "\uff1a"
                    + TimeFormat.formatTimeCount(response.getMobileVipTime(), com.netease.android.cloudgame.tools.R.array.time_count_format_array));
            b.timeText.setText(com.netease.android.cloudgame.config.MiniConfig.INSTANCE.getFreeTimeName() + "\uff1a"
                    + TimeFormat.formatTimeCount(response.getMobileFreeTime(), com.netease.android.cloudgame.tools.R.array.time_count_format_array));
            // The "+" is the tap target that SubscribeTimeClickListener handles.
            b.durationText.setText("+");
        }
        // The sign-in hint shows exactly when signed out, and the multi-box entries follow the
        // same response.
        view.setGoLoginTextVisible(!signedIn);
        view.updateMultiBoxVisibility(response);
    }

    /** The help entry shows for a signed-in account only. */
    public static void refreshHelpVisibility(UserInfoView view, UserInfoResponse response) {
        // Stricter than updateUserInfo: a response without a userId also hides the help entry.
        boolean signedIn = response != null && !TextUtils.isEmpty(response.userId);
        view.binding.logoIcon.setVisibility(signedIn ? View.VISIBLE : View.GONE);
    }

    /**
     * The task that ends the launch popup window of a new user: after it runs, unread
     * announcements pop up again.
     */
    public static Runnable recoverTaskOf(UserInfoView view) {
        // The task clears both the flag and its own reference, so detach has nothing left to
        // cancel.
        Runnable task = () -> {
            Logger2.info(view.tag, "recover on launch ends");
            view.recoverOnLaunch = false;
            view.recoverRunnable = null;
        };
        // Stored before it is returned, so onDetachedFromWindow can remove it from the main
        // handler if it is still pending.
        view.recoverRunnable = task;
        return task;
    }

    public void setGoLoginTextVisible(boolean visible) {
        // updateUserInfo and dialogCallback both drive this hint below the actions.
        binding.hintText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /** Starts the MPay sign-in; its end goes to dialogCallback. */
    public void startMpayLogin() {
        // The game service shows the sign-in dialog, and dialogCallback then decides the hint and
        // the refresh.
        ServiceLocator.getService(GameServiceApi2.class).showDialog(getContext(), dialogCallback);
    }

    /**
     * Opens the announcements; auto marks the popup of unread ones. The red dot follows whether
     * everything was read when the dialog closes.
     */
    public void showAnnouncement(boolean auto) {
        Activity activity = ExtFunctionsKt.getViewActivity(this);
        // The fragment manager needs a FragmentActivity, so a finishing or non-fragment activity
        // shows nothing.
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        AnnouncementDialog dialog = new AnnouncementDialog();
        Bundle arguments = new Bundle();
        // The auto flag reaches the dialog as its SHOW_POPUP argument.
        arguments.putBoolean("SHOW_POPUP", auto);
        dialog.setArguments(arguments);
        // When the dialog closes, the red dot is hidden if everything was read and shown
        // otherwise.
        dialog.setDismissCallback(allRead -> binding.divider.setVisibility(allRead ? View.GONE : View.VISIBLE));
        dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "AnnouncementDialog");
    }

    /** Opens the recharge dialog. */
    public void triggerGamingTime() {
        Activity activity = ExtFunctionsKt.getViewActivity(this);
        // Without an activity, the tap does nothing.
        if (activity != null) {
            ServiceLocator.getService(MPayLauncher.class).launch(activity);
        }
    }

    /** Asks before signing the account out; confirming signs out and opens the sign-in for the next one. */
    public void showLogoutDialog() {
        Activity activity = ExtFunctionsKt.getViewActivity(this);
        // A missing or finishing activity gets no dialog.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // The confirm listener receives the activity and dialogCallback; the cancel button gets no
        // listener.
        DialogFactory.instance.createMessageDialog(activity, "\u9000\u51fa\u767b\u5f55",
                "\u786e\u5b9a\u9000\u51fa\u5f53\u524d\u8d26\u53f7\uff1f", "\u786e\u5b9a", "\u53d6\u6d88",
                new QuitAccountClickListener(activity, dialogCallback), null).show();
    }

    public void showMultiBoxInfo() {
        Activity activity = ExtFunctionsKt.getViewActivity(this);
        // Shows only for an AppCompatActivity that is not finishing.
        if (activity instanceof AppCompatActivity && !activity.isFinishing()) {
            new MiniMultiBoxInfoDialog((AppCompatActivity) activity).show();
        }
    }

    /**
     * Multi-box entries show for a signed-in account when multi-box is on; the guide only until
     * it has been tapped once.
     */
    public void updateMultiBoxVisibility(UserInfoResponse info) {
        // Null info or multi-box turned off hides the badge, the count and the guide together.
        boolean enabled = MultiBoxUserStore.multiBoxEnabled && info != null;
        binding.badgeIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
        binding.countText.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (enabled) {
            // The count is the number of multi-box users stored for this context.
            binding.countText.setText(String.valueOf(MultiBoxUserStore.getMultiBoxUsers(getContext()).size()));
        }
        // The guide shows only while multi-box is enabled and the guide has not yet been tapped.
        binding.tipIcon.setVisibility(enabled && !MultiBoxUserStore.isGuideClicked(getContext()) ? View.VISIBLE : View.GONE);
    }
}
