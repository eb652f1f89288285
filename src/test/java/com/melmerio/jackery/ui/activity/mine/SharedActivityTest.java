/*
 * Runs the device-sharing screens end to end against the API started by ScreenTestSupport.start().
 * A friend account produces a QR code; an owner account binds three devices and shares each one
 * through that code. The test then checks SharedActivity from both sides. The owner opens the
 * friend's row in SharedManagerActivity, removes one share with a long press and the rest with
 * remove all, and the first screen reloads each time until no share is left. Switching UserSession
 * tokens decides whose lists each screen and each direct call sees. The test runs with a plain
 * Application instead of the app's own class.
 */
package com.melmerio.jackery.ui.activity.mine;

import static com.melmerio.jackery.ui.ScreenTestSupport.call;
import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.DeviceBindApi;
import com.melmerio.jackery.http.api.DeviceShareBindApi;
import com.melmerio.jackery.http.api.QrCodeApi;
import com.melmerio.jackery.ui.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.data.UserSession;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedActivityTest {

    @Test
    public void sharesAreListedOpenedAndRemovedOneByOneThenAll() {
        ScreenTestSupport.start();
        // login returns a value that is later passed to saveToken, so each user's session can be
        // restored when switching between the two accounts.
        String friend = ScreenTestSupport.login("13800000201");
        // The QR code belongs to the friend, because it is requested while the friend is logged
        // in.
        Map<String, Object> qr = call(new GetRequest(null).api(new QrCodeApi()));
        String owner = ScreenTestSupport.login("13800000202");
        for (String sn : new String[]{"SN-SHARE-1", "SN-SHARE-2", "SN-SHARE-3"}) {
            // The share uses the devId from the bind answer, not the serial number that was sent.
            Map<String, Object> device = call(new PostRequest(null).api(new DeviceBindApi().setDevId(sn).setBindKey(1)));
            call(new PostRequest(null).api(new DeviceShareBindApi()
                    .setDevId((String) device.get("devId")).setQrCodeId((String) qr.get("qrCodeId"))));
        }

        // the friend sees the owner under "shared with me"
        UserSession.saveToken(friend);
        SharedActivity received = Robolectric.setupActivity(SharedActivity.class);
        RecyclerView acceptList = received.findViewById(R.id.rv_accept);
        // The friend receives from one owner but shares nothing, so the accept list has one row
        // and the shared-side empty view is visible.
        waitFor(() -> acceptList.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, received.findViewById(R.id.ll_status_empty_shared).getVisibility());

        UserSession.saveToken(owner);
        SharedActivity shared = Robolectric.setupActivity(SharedActivity.class);
        RecyclerView sharedList = shared.findViewById(R.id.rv_shared);
        // All three devices go to the same friend, so the owner sees a single row, and its count
        // reads "3 devices".
        waitFor(() -> sharedList.getAdapter().getItemCount() == 1);
        layout(sharedList);
        assertEquals("3 devices", text(sharedList.getChildAt(0), R.id.tv_device_count));

        // a row opens that user's devices
        sharedList.getChildAt(0).performClick();
        // The manager screen is built from the intent that the row tap started, so it receives
        // that row's extras.
        Intent next = shadowOf(shared).getNextStartedActivity();
        ActivityController<SharedManagerActivity> controller = Robolectric.buildActivity(SharedManagerActivity.class, next).setup();
        SharedManagerActivity manager = controller.get();
        RecyclerView devices = manager.findViewById(R.id.rv_shared_manager);
        waitFor(() -> devices.getAdapter().getItemCount() == 3);
        layout(devices);

        // long press, confirm: the share of that device ends, the list shrinks and the first screen reloads
        devices.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        waitFor(() -> devices.getAdapter().getItemCount() == 2);
        // The first screen is still alive and reloads its row to "2 devices". child() lays the
        // list out again because the rows are rebound after the reload.
        waitFor(() -> "2 devices".equals(text(child(sharedList), R.id.tv_device_count)));

        // remove all: the screen closes and the first screen shows no share
        manager.findViewById(R.id.btn_delete_all).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        waitFor(manager::isFinishing);
        waitFor(() -> sharedList.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, shared.findViewById(R.id.ll_status_empty_shared).getVisibility());
        UserSession.saveToken(friend);
        // From the friend's side, the API's receive list must now be empty; it is checked through
        // its string form "[]".
        assertTrue(((Map<?, ?>) call(new GetRequest(null).api(new com.melmerio.jackery.http.api.DeviceSharedListApi()))).get("receive").toString().equals("[]"));
    }

    /**
     * Lays the list out again before returning the first child, which is null if the list has no
     * rows.
     */
    private static View child(RecyclerView list) {
        layout(list);
        return list.getChildAt(0);
    }

    /**
     * Same exact 1080×1920 measure and layout as in the help test; this is needed for RecyclerView
     * to create child views.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /**
     * String.valueOf turns the TextView's CharSequence into a String for the equality checks.
     */
    private static String text(View row, int id) {
        return String.valueOf(((android.widget.TextView) row.findViewById(id)).getText());
    }
}
