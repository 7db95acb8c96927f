/*
 * Launches one activity in Robolectric against the server started in startServers and stopped in
 * stopServers, which share the server field. The activity is the launcher one from the launch
 * intent, or a class named by -Dstart.activity. The looper runs for start.seconds (default 5). The
 * decor view is then drawn into a bitmap saved as screen.png, and write walks the view tree
 * recursively into views.txt.
 */
package com.netease.dwrgminicg;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.dwrgminicg.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;


/**
 * The host's part of starting the app, run by the README's start command (not a test): starts the
 * stand-in servers, launches the manifest's launcher activity (or the one -Dstart.activity names)
 * in Robolectric, lets the main looper run, and writes what the window shows to target/start/:
 * screen.png and views.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Holds its own server rather than the one StandIn keeps, so stopServers can stop it when the
     * class ends.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServers() throws Exception {
        server = StandInServer.start().useAsSetting();
    }

    @AfterClass
    public static void stopServers() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String named = System.getProperty("start.activity", "");
        // A leading dot is resolved against the app's package: ".Main" becomes the package name
        // followed by ".Main"; any other value is used as the full class name.
        if (!named.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).setClassName(app, named.startsWith(".") ? app.getPackageName() + named : named);
        }
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Host.services();
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Long.getLong reads the system property start.seconds, defaulting to 5 seconds of looper
        // time.
        Host.run(Duration.ofSeconds(Long.getLong("start.seconds", 5)));

        // Output directory from start.out, defaulting to target/start; mkdirs creates it if
        // missing.
        File out = new File(System.getProperty("start.out", "target/start"));
        out.mkdirs();
        View root = activity.getWindow().getDecorView();
        // Clamped to at least 1x1 because Bitmap.createBitmap rejects a zero width or height, as a
        // view not laid out would give.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        try (PrintWriter views = new PrintWriter(new File(out, "views.txt"), "UTF-8")) {
            // The first line names the activity, tagged " (finishing)" if it called finish during
            // startup.
            views.println(activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            write(views, root, "");
        }
    }

    private static void write(PrintWriter views, View view, String indent) {
        // getId returns View.NO_ID (-1) for views without an id, so only positive ids are named.
        String id = view.getId() > 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : view.getVisibility() == View.GONE ? " gone" : " invisible";
        // A line reads, for example, TextView #title "Hi" [0,0 100x20], indented two spaces per
        // level.
        views.println(indent + view.getClass().getSimpleName() + id + text + shown
                + " [" + view.getLeft() + "," + view.getTop() + " " + view.getWidth() + "x" + view.getHeight() + "]");
        // Children of a GONE group are left out.
        if (view instanceof ViewGroup && view.getVisibility() != View.GONE) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                write(views, group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View view) {
        try {
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
