/*
 * Robolectric tests of SubmitButton's normal, progress, error and succeed states and of its
 * delayed returns to normal, timed by advancing the main looper.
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
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubmitButtonTest {

    /** A request in progress takes no taps; an error returns the button to normal after the delay. */
    @Test
    public void progressBlocksTapsAndErrorResetsAfterItsDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubmitButton button = new SubmitButton(activity);
        activity.setContentView(button);
        AtomicInteger clicks = new AtomicInteger();
        button.setOnClickListener(v -> clicks.incrementAndGet());

        button.showProgress();
        assertTrue(button.isProgress());
        // performClick returns false when no click listener ran, so a tap during progress is
        // ignored.
        assertFalse(button.performClick());

        button.showError(2000);
        assertEquals(SubmitButton.STATE_ERROR, button.getState());
        // One millisecond short of the 2000 ms delay the error still shows; the last millisecond
        // brings the reset.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertTrue(button.isError());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(SubmitButton.STATE_NORMAL, button.getState());
        // Back in normal state, taps reach the listener; the count is one because the tap during
        // progress never arrived.
        assertTrue(button.performClick());
        assertEquals(1, clicks.get());
    }

    /** A kept success stays until reset; an unkept one returns to normal by itself. */
    @Test
    public void succeedStaysOnlyWhenKept() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SubmitButton button = new SubmitButton(activity);
        activity.setContentView(button);
        button.showSucceed(true);
        // Ten seconds pass and the kept success is still showing; only reset() brings it back to
        // normal.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertTrue(button.isSucceed());
        button.reset();
        assertEquals(SubmitButton.STATE_NORMAL, button.getState());

        // The unkept success returns to normal within the same ten seconds without a reset call.
        button.showSucceed(false);
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(SubmitButton.STATE_NORMAL, button.getState());
    }
}
