/*
 * One test: each of GuideLoginActivity's three buttons starts the expected screen. The register
 * button passes type "register", and skip opens MainActivity and also finishes the guide.
 */
package com.melmerio.jackery.ui.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.melmerio.jackery.ui.common.activity.LoginActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class GuideLoginActivityTest {

    @Test
    public void loginRegisterAndSkipLeadOn() {
        GuideLoginActivity guide = Robolectric.buildActivity(GuideLoginActivity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

        guide.findViewById(com.melmerio.dx2.R.id.login_bt).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        guide.findViewById(com.melmerio.dx2.R.id.register_bt).performClick();
        // Read from the application's queue of started activities, not from the guide's shadow.
        Intent register = app.getNextStartedActivity();
        assertEquals(EmailRegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("register", register.getStringExtra("type"));

        guide.findViewById(com.melmerio.dx2.R.id.skip_tv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // Skip also closes the guide, unlike login and register.
        assertTrue(guide.isFinishing());
    }
}
