/*
 * Opens BoxPanelActivity through create, start and resume and checks that its layout contains the
 * box title view. tearDown destroys the screen after the test.
 */
package com.melmerio.jackery.ui.activity.box;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.melmerio.dx2.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BoxPanelActivityTest {

    private ActivityController<BoxPanelActivity> screen;

    @After
    public void tearDown() {
        // screen is assigned only inside the test, so tearDown expects the test to have built it.
        screen.destroy();
    }

    @Test
    public void opensWithItsLayout() {
        screen = Robolectric.buildActivity(BoxPanelActivity.class).setup();
        assertNotNull(screen.get().findViewById(R.id.tv_box_title));
    }
}
