/*
 * Robolectric test of CountdownView on a plain Activity, which drives its per-second countdown by
 * advancing the main looper's clock.
 */
package com.melmerio.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CountdownViewTest {

    /** start() locks the view and counts down each second; at zero the text comes back and it can be tapped. */
    @Test
    public void countsDownThenReEnables() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountdownView view = new CountdownView(activity);
        activity.setContentView(view);
        view.setText("Get code");
        view.start();
        // Runs the tasks start() posted for the current time, so the first tick already shows 60 s
        // and the view is disabled.
        ShadowLooper.idleMainLooper();
        assertFalse(view.isEnabled());
        assertEquals("60 s", view.getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("59 s", view.getText().toString());

        // After 1 + 58 seconds the count reads 60 − 59 = 1 s, and the view is still disabled.
        ShadowLooper.idleMainLooper(58, TimeUnit.SECONDS);
        assertEquals("1 s", view.getText().toString());
        assertFalse(view.isEnabled());
        // The 60th second ends the count: the text set before start() returns and the view is
        // enabled again.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(view.isEnabled());
        assertEquals("Get code", view.getText().toString());
    }
}
