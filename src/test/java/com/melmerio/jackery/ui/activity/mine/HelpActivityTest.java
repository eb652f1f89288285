/*
 * Drives the help screen under Robolectric against the API returned by ScreenTestSupport.start().
 * The first test waits for the FAQ list, taps a row, checks the browser intent and fetches its
 * page, saves the mini-program QR code through MediaStore, then checks that feedback routes to
 * login first and to the form once logged in. The second test points the base URL at an address
 * where the FAQ call is expected to fail, and checks for an error toast and an empty list. Each
 * check reads the next started intent from the activity's shadow, so the taps must stay in this
 * order.
 */
package com.melmerio.jackery.ui.activity.mine;

import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melmerio.dx2.R;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.ui.common.activity.BrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

import app.data.AppConstants;
import standin.http.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void faqRowsOpenTheirPagesTheQrIsSavedAndFeedbackNeedsALogin() throws Exception {
        ScreenTestSupport.start();
        HelpActivity screen = Robolectric.setupActivity(HelpActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_question);
        // The list fills asynchronously. Waiting for more than one item makes sure a child at
        // index 1 exists once the list is laid out.
        waitFor(() -> list.getAdapter().getItemCount() > 1);

        // Robolectric does not lay out a RecyclerView by itself, so without this getChildAt(1)
        // would return null.
        layout(list);
        list.getChildAt(1).performClick();
        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The second row (index 1) is expected to open FAQ_DETAIL_URL with "2" appended, passed in
        // the "url" extra.
        assertEquals(AppConstants.FAQ_DETAIL_URL + "2", page.getStringExtra("url"));
        // Opening the URL shows that the page is actually served, not just well formed. This
        // relies on the page addresses sharing the running API's base URL, which the second test
        // asserts.
        try (InputStream in = new URL(page.getStringExtra("url")).openStream()) {
            assertTrue(new String(in.readAllBytes()).contains("<html"));
        }

        // the mini-program QR code goes to the gallery
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        screen.findViewById(R.id.btn_to_applets).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_ll).performClick();
        // The save is awaited by polling the inserts recorded by the shadow resolver. The first
        // insert must target the external images collection.
        waitFor(() -> !shadowOf(screen.getContentResolver()).getInsertStatements().isEmpty());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getUri());

        // feedback: the login screen first, the form once logged in
        screen.findViewById(R.id.btn_commit_question).performClick();
        // Without a session the tap starts LoginActivity; after login the same tap starts
        // FeedbackActivity. getNextStartedActivity consumes each intent, so the second check sees
        // only the new one.
        assertEquals("com.melmerio.jackery.ui.common.activity.LoginActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        ScreenTestSupport.login("13800000401");
        screen.findViewById(R.id.btn_commit_question).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aFailedFaqCallShowsTheError() {
        ApiStandIn standIn = ScreenTestSupport.start();
        // the page addresses keep the stand-in's base URL
        assertEquals(standIn.getBaseUrl(), AppConstants.API_BASE_URL);
        // The finally block puts back the ApiStandIn URL, so later tests in the same JVM still
        // reach the API.
        System.setProperty(ApiStandIn.PROPERTY_BASE_URL, "http://127.0.0.1:9/v1/");
        try {
            HelpActivity screen = Robolectric.setupActivity(HelpActivity.class);
            waitFor(() -> ShadowToast.getLatestToast() != null);
            assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
            // The failed call must leave the adapter with no rows at all.
            assertEquals(0, ((RecyclerView) screen.findViewById(R.id.rv_question)).getAdapter().getItemCount());
        } finally {
            System.setProperty(ApiStandIn.PROPERTY_BASE_URL, standIn.getBaseUrl());
        }
    }

    /**
     * Measures and lays out at an exact 1080×1920, so that RecyclerView creates child views for
     * the visible rows.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}
