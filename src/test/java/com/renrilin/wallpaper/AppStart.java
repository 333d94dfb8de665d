/*
 * Starts the whole app in a Robolectric test and reports what it initialised. It starts the
 * wallpaper server on the port named by the app's wallpaper_server setting, then lets the main
 * looper run so that delayed startup work completes. Next it opens the chosen activity with extras
 * built from the "extras" property and, after giving loading threads and the looper time to
 * finish, prints the window's view tree. It stops the server at the end.
 */
package com.renrilin.wallpaper;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.mmkv.MMKV;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import unnamed.FeatureSwitch;
import unnamed.ModuleInitializer;
import unnamed.ServiceHub;
import wallpaperserver.WallpaperServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the app under Robolectric (the host), opens the activity
 * named by -Dactivity (default: the manifest's launcher) with the extras of -Dextras
 * ("key=type:value,...", type int, long, bool or string; the key may be empty) and prints
 * what the screen shows. The wallpaper server stand-in serves the records file of -Drecords.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WallpaperServer server = startServer(System.getProperty("records", RECORDS));
        // Three seconds of main-looper time let delayed startup tasks run, so the sync time
        // printed below is set.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("Application started: " + app.getClass().getName());
        // Opening an MMKV instance only succeeds once MMKV has been initialised during application
        // start.
        System.out.println("  MMKV initialised: " + (MMKV.mmkvWithID("start", MMKV.MULTI_PROCESS_MODE) != null));
        System.out.println("  ARouter routes and groups: " + HostApplication.routes());
        System.out.println("  module init callbacks: " + ModuleInitializer.callbacks.size());
        System.out.println("  delayed sync run at: " + ServiceHub.getInstance().getSyncManager().lastSyncTime);
        System.out.println("  debug switch: " + FeatureSwitch.isEnabled());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        String activity = System.getProperty("activity", launch.getComponent().getClassName());
        Intent intent = new Intent().setClassName(app, activity);
        String extras = System.getProperty("extras", "");
        // An empty property yields no extras; each comma-separated item is one extra, so a value
        // cannot contain a comma.
        for (String extra : extras.isEmpty() ? new String[0] : extras.split(",")) {
            String key = extra.substring(0, extra.indexOf('='));
            String type = extra.substring(extra.indexOf('=') + 1, extra.indexOf(':'));
            String value = extra.substring(extra.indexOf(':') + 1);
            switch (type) {
                case "int": intent.putExtra(key, Integer.parseInt(value)); break;
                case "long": intent.putExtra(key, Long.parseLong(value)); break;
                case "bool": intent.putExtra(key, Boolean.parseBoolean(value)); break;
                // Any unknown type is put as a string; an item without '=' or ':' throws while it
                // is being cut apart.
                default: intent.putExtra(key, value);
            }
        }
        Class<? extends Activity> screen;
        try {
            // Loading the class by name lets an activity that is not compiled into the build be
            // reported instead of failing the run.
            screen = Class.forName(activity).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("Screen " + activity + " is not built yet.");
            return;
        }
        // setup() drives the activity through create, start, resume and becoming visible before
        // the wait below.
        Activity shown = Robolectric.buildActivity(screen, intent).setup().get();
        // Twenty rounds of 50 ms real sleep plus 100 ms of looper time give background threads
        // about one second to post their results and the looper two seconds to handle them.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("Screen " + activity + ":");
        print(shown.getWindow().getDecorView(), "  ");
        server.stop();
    }

    public static final String RECORDS = "src/test/resources/wallpapers/records.json";

    /** Starts the wallpaper server stand-in where the app's setting points. */
    public static WallpaperServer startServer(String records) throws IOException {
        // The server listens on the port of the address the app itself uses, so the app's requests
        // reach it without changes; only the port is used.
        String address = RuntimeEnvironment.getApplication().getString(R.string.wallpaper_server);
        return WallpaperServer.start(Uri.parse(address).getPort(), new File(records));
    }

    /**
     * Prints one line per view, depth-first, indenting each child two spaces more than its parent.
     */
    static void print(View view, String indent) {
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                // Resource entry names make the dump readable; ids that are not resource ids
                // throw, so the numeric id is printed instead.
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException ignored) {
                line.append(" #").append(view.getId());
            }
        }
        // Any visibility other than VISIBLE or GONE is printed as invisible.
        line.append(view.getVisibility() == View.VISIBLE ? " visible" : view.getVisibility() == View.GONE ? " gone" : " invisible");
        if (view instanceof TextView) {
            line.append(" text=\"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
