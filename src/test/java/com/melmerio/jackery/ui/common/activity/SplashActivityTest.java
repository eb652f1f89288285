/*
 * Follows SplashActivity's privacy consent dialog both ways. Cancel finishes the splash without
 * recording consent or starting another activity. Confirm records consent, sets up the HTTP
 * configuration and leads to GuideLoginActivity. After that, a published forced version brings up
 * an update dialog. The API server is started once for the class and shared by both tests.
 */
package com.melmerio.jackery.ui.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.hjq.http.EasyConfig;
import com.melmerio.dx2.R;
import com.melmerio.dx2.StartLoop;
import com.melmerio.jackery.ui.activity.login.GuideLoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.data.PrefsStore;
import standin.http.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Started once in startStandIn. The second test publishes an app version through it.
     */
    private static ApiStandIn sApi;

    @BeforeClass
    public static void startStandIn() {
        sApi = ApiStandIn.start();
    }

    @Test
    public void refusingTheTermsClosesTheApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Right after setup, the latest dialog is the consent dialog.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());

        consent.findViewById(R.id.tv_ui_cancel).performClick();

        assertTrue(splash.get().isFinishing());
        assertFalse(PrefsStore.isPrivacyAgreed());
        // Null means the application recorded no started activity, so the splash did not lead on.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void agreeingStartsTheServicesThenTheGuideAndAForcedUpdate() throws Exception {
        // Published before the splash is built, so the version check that follows consent finds
        // it. 9.9.9 is the name the dialog later shows as V9.9.9.
        sApi.publishAppVersion(999, "9.9.9", 2, "Fixes");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();

        assertTrue(PrefsStore.isPrivacyAgreed());
        // A non-null EasyConfig shows that the HTTP configuration is in place after the confirm
        // click.
        assertNotNull(EasyConfig.getInstance());
        StartLoop.showDrawables(splash.get().getWindow().getDecorView());
        // Waits up to 10 000 ms for the next started activity. A null result fails with the
        // message below.
        Intent next = StartLoop.nextStartedActivity(10_000);
        assertNotNull("the splash leads on", next);
        assertEquals(GuideLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        Robolectric.buildActivity(GuideLoginActivity.class, next).setup();
        // The guide screen is set up and the splash torn down before the update dialog is awaited,
        // as after a real hand-over.
        splash.pause().stop().destroy();
        // The wait looks for a dialog that holds tv_version, so an earlier dialog such as the
        // consent one does not satisfy it.
        assertTrue("update offered", StartLoop.runUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version) != null, 10_000));
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("V9.9.9", ((android.widget.TextView) update.findViewById(R.id.tv_version)).getText().toString());
        // The close button is hidden for this forced update, so the dialog offers no way to
        // dismiss it.
        assertEquals(View.GONE, update.findViewById(R.id.iv_close).getVisibility());
    }
}
