/*
 * Boots the app's manifest launcher under Robolectric while an HTTP API object and an MQTT broker
 * run on local ports. launch starts and stops both around the run, and start builds each activity
 * and lets the main looper run. show prints the window tree and the dialogs that activity owns,
 * and snapshot writes PNGs only under native graphics. StartLoop pumps the looper between steps so
 * that work on other threads can finish.
 */
package com.melmerio.dx2;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.config.ConfigurationRegistry;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import standin.device.MqttBrokerStandIn;
import standin.http.ApiStandIn;

/**
 * Starts the app under Robolectric with the stand-ins running (the API on a free port, the MQTT
 * broker): boots the manifest's Application, launches the launcher activity, prints its view tree
 * and the dialogs it shows, then (unless -Ddx2.start.agree=false) agrees to the privacy terms and
 * shows the screen the splash leads to. Not a *Test class, so plain `mvn test` skips it:
 *   mvn -q test -Dtest=AppLauncher                                       (view trees)
 *   mvn -q test -Dtest=AppLauncher -Drobolectric.graphicsMode=NATIVE     (and PNGs in target/screenshots)
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // Both are started before the Application is used and stopped in finally, so a failing
        // step still shuts them down.
        ApiStandIn api = ApiStandIn.start();
        // Port 0 lets the broker take any free port, which is read back through getPort.
        MqttBrokerStandIn broker = MqttBrokerStandIn.start(0);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The manifest decides which activity runs, through its launcher intent. A manifest
            // with no launcher entry would leave intent null.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            String cls = intent.getComponent().getClassName();
            System.out.println("application: " + app.getClass().getName() + "  launcher: " + cls
                    + "  API: " + api.getBaseUrl() + "  MQTT: 127.0.0.1:" + broker.getPort());
            ActivityController<? extends Activity> launcher = start(cls, intent);
            show(launcher.get(), "launcher");

            // Taken as the consent dialog. It is null when the launcher showed no dialog.
            Dialog consent = ShadowDialog.getLatestDialog();
            // parseBoolean treats any value other than "true" (ignoring case) as false, so only
            // the default or an explicit true goes on past the launcher.
            if (consent == null || !consent.isShowing()
                    || !Boolean.parseBoolean(System.getProperty("dx2.start.agree", "true"))) {
                return;
            }
            System.out.println("-- agree");
            consent.findViewById(R.id.tv_ui_confirm).performClick();
            // Marks the drawables of shown image views as visible, so an animation waiting to be
            // shown can play and let the splash move on.
            StartLoop.showDrawables(launcher.get().getWindow().getDecorView());
            // Waits up to 20 s of wall time, pumping the looper, for the app to ask for another
            // activity.
            Intent next = StartLoop.nextStartedActivity(20_000);
            if (next == null) {
                System.out.println("no next screen");
                return;
            }
            // Robolectric only records the started intent, so the next activity is built here from
            // that intent.
            ActivityController<? extends Activity> nextScreen = start(next.getComponent().getClassName(), next);
            // The launcher's pause, stop and destroy callbacks run as they would once the next
            // screen replaces it.
            launcher.pause().stop().destroy();
            // the version check after the splash
            StartLoop.runFor(2_000);
            show(nextScreen.get(), "next");
        } finally {
            broker.stop();
            api.stop();
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> start(String cls, Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(cls);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        StartLoop.runFor(500);
        return controller;
    }

    /**
     * Prints and snapshots the activity's window, then each showing dialog it owns, numbering the
     * dialog files from 0 in the order Robolectric recorded them.
     */
    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        dump(root, "");
        snapshot(root, name);
        int i = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs still holds dialogs from earlier screens, and the owner check keeps
            // those out.
            if (dialog.isShowing() && unwrap(dialog) == activity) {
                System.out.println("== dialog " + dialog.getClass().getSimpleName());
                View decor = dialog.getWindow().getDecorView();
                dump(decor, "");
                snapshot(decor, name + "-dialog" + (i++));
            }
        }
    }

    /**
     * Follows getBaseContext through ContextWrapper layers, such as a ContextThemeWrapper, until
     * an Activity appears. It returns null when the chain ends without one.
     */
    private static Activity unwrap(Dialog dialog) {
        android.content.Context context = dialog.getContext();
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private static void snapshot(View view, String name) throws Exception {
        // Without native graphics, drawing gives no real pixels. createBitmap rejects zero
        // dimensions, so a view that was never laid out is skipped.
        if (ConfigurationRegistry.get(GraphicsMode.Mode.class) != GraphicsMode.Mode.NATIVE
                || view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File out = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots relative to the working directory the first time it is
        // needed.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }

    /**
     * Skips views that are not VISIBLE along with their whole subtree, and indents each level two
     * more spaces.
     */
    static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        StringBuilder sb = new StringBuilder(indent).append(v.getClass().getSimpleName());
        int id = v.getId();
        if (id != View.NO_ID) {
            // An id whose top byte is 0 is not a package resource id (a generated view id, for
            // example), so it prints as a number. Any other id prints as its resource entry name,
            // falling back to the number when the lookup fails.
            try { sb.append(" #").append((id >>> 24) == 0 ? String.valueOf(id) : v.getResources().getResourceEntryName(id)); }
            catch (Resources.NotFoundException e) { sb.append(id); }
        }
        if (v instanceof TextView) sb.append(" \"").append(((TextView) v).getText()).append('"');
        // Coordinates are relative to the parent: left,top followed by width x height.
        sb.append(" [").append(v.getLeft()).append(',').append(v.getTop()).append(' ')
          .append(v.getWidth()).append('x').append(v.getHeight()).append(']');
        System.out.println(sb);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
