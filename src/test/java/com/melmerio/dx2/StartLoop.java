package com.melmerio.dx2;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper of a Robolectric run while work finishes on other threads (HTTP, MQTT, the
 * splash animation's loading): the clock moves 50 ms per step and each step waits a little real
 * time.
 */
public final class StartLoop {

    private StartLoop() {}

    public static boolean runUntil(BooleanSupplier done, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(5);
        }
        return done.getAsBoolean();
    }

    public static void runFor(long millis) throws InterruptedException {
        runUntil(() -> false, millis);
    }

    /**
     * Robolectric does not hand a window's visibility on to the drawables of its image views, so a
     * drawable that waits to be shown (a Lottie animation asked to play) would wait forever: tell
     * the drawables of the shown image views that they are visible, as a device does.
     */
    public static void showDrawables(android.view.View view) {
        if (view instanceof android.widget.ImageView && view.isShown()) {
            android.graphics.drawable.Drawable drawable = ((android.widget.ImageView) view).getDrawable();
            if (drawable != null && !drawable.isVisible()) {
                drawable.setVisible(true, false);
            }
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                showDrawables(group.getChildAt(i));
            }
        }
    }

    /** The next activity the app started, waiting up to the timeout for one. */
    public static Intent nextStartedActivity(long timeoutMillis) throws InterruptedException {
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, timeoutMillis);
        return next[0];
    }
}
