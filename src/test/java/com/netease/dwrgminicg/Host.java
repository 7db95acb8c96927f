package com.netease.dwrgminicg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$image;
import com.alibaba.android.arouter.routes.ARouter$$Group$$libgaming;
import com.alibaba.android.arouter.routes.ARouter$$Group$$link;
import com.netease.android.cloud.push.PushActivity;
import com.netease.android.cloud.push.PushService;
import com.netease.android.cloudgame.db.CacheDataBase;
import com.netease.android.cloudgame.enhance.analysis.ReporterImpl;
import com.netease.android.cloudgame.gaming.core.launcher.GameLauncher;
import com.netease.dwrgminicg.standin.StandInServer;
import com.netease.ncg.hex.AccountPrefUtil;
import com.netease.ncg.hex.AccountService;
import com.netease.ncg.hex.ActivityListenerRegistry;
import com.netease.ncg.hex.AppCore;
import com.netease.ncg.hex.AppServices;
import com.netease.ncg.hex.ForegroundTracker;
import com.netease.ncg.hex.GameServiceApi2;
import com.netease.ncg.hex.NetworkHelper;
import com.netease.ncg.hex.ServiceLocator;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The part of Android's host that Robolectric leaves to the caller: it hands ARouter the route groups
 * that on a device its scan of the APK's dex files finds (and then looks up its interceptor service
 * as ARouter.init does after the scan), creates the app's bound
 * service (PushService) and hands its binder to bindService, hands started service intents to it,
 * and runs the main looper in real time so that answers from background threads arrive.
 */
final class Host {
    private static PushService push;
    private static final List<Activity> launched = new ArrayList<>();

    /** Call before the first activity starts. */
    static void services() throws Exception {
        allowPatch();
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$libgaming());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$image());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$link());
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        Method afterInit = ARouter.class.getClassLoader().loadClass("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
        // A device's one process keeps the connectivity receiver and the activity callbacks that the
        // app registers once per process (AppCore.onPrivacyAgree); Robolectric's new application for
        // this test is handed them.
        if (AppCore.INSTANCE.getPrivacyAgreed()) {
            app.registerReceiver(NetworkHelper.INSTANCE.getMobileListener(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            app.registerActivityLifecycleCallbacks(ActivityListenerRegistry.callbacks);
            app.registerActivityLifecycleCallbacks(ForegroundTracker.INSTANCE);
        }
        push = Robolectric.setupService(PushService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, PushService.class), new ComponentName(app, PushService.class), push.onBind(null));
    }

    /**
     * Android's HttpURLConnection sends PATCH (the app's SimpleHttp.PatchRequest); the JVM's refuses it
     * and its method list is final: PATCH takes the place of TRACE, which the app never sends.
     */
    private static void allowPatch() throws Exception {
        Field methods = HttpURLConnection.class.getDeclaredField("methods");
        methods.setAccessible(true);
        List<String> names = Arrays.asList((String[]) methods.get(null));
        if (!names.contains("PATCH")) {
            names.set(names.indexOf("TRACE"), "PATCH");
        }
    }

    /**
     * Robolectric hands each test a new application but keeps the app's singletons (and the
     * preferences they hold): each test starts signed out, as a new process does, through the quit
     * path the app itself takes (MPay logout, then the account's sign-out), with the launcher idle.
     */
    static void signOut() throws InterruptedException {
        ServiceLocator.get(GameServiceApi2.class).onQuit();
        ServiceLocator.get(AccountService.class).doLogout();
        AccountPrefUtil.instance = null;
        idleLauncher();
        // the account's database closes on the main looper (a test's looper ends with the test), and
        // its close task after it
        runUntil(() -> CacheDataBase.instance == null || !CacheDataBase.instance.isOpened, Duration.ofSeconds(10));
        run(Duration.ofMillis(200));
        // The sign-out interrupts the reporter's old worker, which then waits idle on a device; an
        // interrupted looper thread spins under Robolectric: it is quit.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof HandlerThread && "reporter".equals(thread.getName())
                    && thread != ((ReporterImpl) AppServices.reporter).handlerThread) {
                ((HandlerThread) thread).quit();
            }
        }
    }

    /**
     * A game start that an earlier test left waiting (its activity gone with its sandbox) keeps the
     * launcher busy, and a busy launcher ignores the login tap; a new process has it idle.
     */
    static void idleLauncher() {
        GameLauncher.DefaultLauncher launcher = GameLauncher.defaultLauncher;
        launcher.queryingGameInfo = false;
        if (launcher.isBusy()) {
            launcher.setStatus(GameLauncher.LauncherStatus.IDLE, 0, null);
        }
    }

    /** Starts the app as the launcher does (services first) and lets it settle. */
    static Activity launch() throws Exception {
        // The pages an earlier launch left are closed and their views taken off the window.
        for (Activity left : launched) {
            left.finish();
            if (left.getWindow().getDecorView().isAttachedToWindow()) {
                try {
                    left.getWindowManager().removeViewImmediate(left.getWindow().getDecorView());
                } catch (IllegalStateException endedWithItsTest) {
                    // its window's looper ended with the earlier test
                }
            }
        }
        launched.clear();
        // as in a new process, no page of an earlier test counts as shown (none of them was stopped)
        ForegroundTracker.resumedActivities.clear();
        signOut();
        return start();
    }

    /** Starts the app again as the launcher does, keeping what the earlier start stored (a restart). */
    static Activity start() throws Exception {
        services();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, launch).setup().get();
        launched.add(activity);
        run(Duration.ofMillis(500));
        return activity;
    }

    /**
     * Signs in to the MPay stand-in's dialog with an account name: the quick-start page opens it by
     * itself (its account check on start); the login is tapped only when it has not come. A second
     * sign-in started alongside would sign the first one out.
     */
    static void signIn(Activity home, String account) throws Exception {
        for (int i = 0; i < 60 && !signInShowing(); i++) {
            if (i == 15) {
                home.findViewById(R.id.mini_go_login).performClick();
            }
            run(Duration.ofMillis(200));
        }
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        find(dialog.getWindow().getDecorView(), EditText.class).setText(account);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runUntil(() -> AccountPrefUtil.getInstance().isLoggedIn(), Duration.ofSeconds(20));
        run(Duration.ofMillis(500));
    }

    /**
     * Signs in, or, when an earlier test in this JVM left the app signed in (its singletons keep
     * the account), taps login again, which then goes on to the game-start confirmation.
     */
    static void signedIn(Activity home, String account) throws Exception {
        if (!AccountPrefUtil.getInstance().isLoggedIn()) {
            signIn(home, account);
            // The queue answers over push: the start waits for the push connection of the account.
            StandInServer server = StandIn.server();
            runUntil(() -> server.pushConnected(AccountPrefUtil.getInstance().getUid()), Duration.ofSeconds(20));
            return;
        }
        // That test's activity is never destroyed here: its start, if still pending, is dropped as
        // the launcher does for a destroyed activity.
        GameLauncher.DefaultLauncher.checkActivity(GameLauncher.defaultLauncher, null);
        ShadowDialog.reset();
        home.findViewById(R.id.mini_go_login).performClick();
        runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), Duration.ofSeconds(20));
    }

    /**
     * From the game-start confirmation after sign-in: taps "开始游戏", waits for the queue's ticket
     * offer (PushActivity), takes it and hands it back to the home screen, which opens the game.
     */
    static void startGame(Activity home) throws Exception {
        // The confirmation may come a while after the sign-in on a slow machine; none shows when the
        // user confirmed the same price and free time before.
        Dialog confirmed = null;
        Intent offer = null;
        for (int i = 0; i < 300 && offer == null; i++) {
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != null && latest != confirmed && latest.isShowing() && latest.findViewById(R.id.dialog_sure) != null
                    && GameLauncher.defaultLauncher.status == GameLauncher.LauncherStatus.PENDING) {
                confirmed = latest;
                latest.findViewById(R.id.dialog_sure).performClick();
            }
            run(Duration.ofMillis(100));
            offer = shadowOf(home).getNextStartedActivity();
        }
        PushActivity push = Robolectric.buildActivity(PushActivity.class, offer).setup().get();
        // its own dialog: the home page's announcements may open a dialog of theirs meanwhile
        push.dialogs.get(0).findViewById(R.id.dialog_sure).performClick();
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, shadowOf(push).getNextStartedActivity());
        Dialog offered = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && GameLauncher.defaultLauncher.status != GameLauncher.LauncherStatus.SUCCESS; i++) {
            run(Duration.ofMillis(100));
            // The price and free time are asked again when the confirmation was not kept.
            Dialog latest = ShadowDialog.getLatestDialog();
            if (latest != offered && latest.isShowing() && latest.findViewById(R.id.dialog_sure) != null
                    && GameLauncher.defaultLauncher.status == GameLauncher.LauncherStatus.PENDING) {
                offered = latest;
                latest.findViewById(R.id.dialog_sure).performClick();
            }
        }
        run(Duration.ofSeconds(1));
    }

    /** The latest dialog still showing that has the button (the home page's announcements may open over it). */
    static Dialog showingWith(int button) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(button) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static boolean signInShowing() {
        return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
    }

    /**
     * Ends the user's game on the server and has the app read the user's status again, so that
     * the next test in this JVM (whose app keeps these singletons) finds no ticket or game left.
     */
    static void endGame() throws Exception {
        StandIn.server().endGame(AccountPrefUtil.getInstance().getUid(), 0, "left");
        GameLauncher.DefaultLauncher.playingService().requestStatus();
        runUntil(() -> GameLauncher.DefaultLauncher.playingService().ticketLive.getValue() == null
                && GameLauncher.DefaultLauncher.playingService().gamesPlayingLive.getValue() == null, Duration.ofSeconds(10));
    }

    /** The first view of the type in the tree, depth first. */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Runs the main looper until done answers true or at most max has passed; returns done's last answer. */
    static boolean runUntil(BooleanSupplier done, Duration max) throws InterruptedException {
        long end = System.currentTimeMillis() + max.toMillis();
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            run(Duration.ofMillis(100));
        }
        return done.getAsBoolean();
    }

    /** Runs the main looper for about the given time. */
    static void run(Duration time) throws InterruptedException {
        long end = System.currentTimeMillis() + time.toMillis();
        do {
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                if (push != null && started.getComponent() != null && PushService.class.getName().equals(started.getComponent().getClassName())) {
                    push.onStartCommand(started, 0, 1);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    private Host() {
    }
}
