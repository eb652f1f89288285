/*
 * Robolectric tests of SelectWifiActivity built on StationRig, which supplies the bound station,
 * its broker and the panel. Most tests go through openFromPanel: the panel links over BLE, the
 * station joins MQTT, and tapping the BLE connect hint starts the Wi-Fi screen. listOf waits for
 * the station's network list to fill and lays it out so rows can be clicked. The tests check what
 * reaches the station, which passwords PrefsStore keeps, the hint dialog and the retry path.
 */
package com.melmerio.jackery.ui.activity.device;

import static com.melmerio.jackery.ui.StationRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmerio.dx2.R;
import com.melmerio.jackery.ui.StationRig;
import com.melmerio.jackery.ui.activity.portable.PortablePanelActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.data.PrefsStore;
import mqtt.MqttManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectWifiActivityTest {
    // a station of its own for each test: its MQTT client id is made of its serial
    private static int sTest;
    /**
     * Each new instance raises sTest by one, giving serial endings 11, 12 and so on.
     */
    private final String sn = "DX2WIFI00" + (10 + ++sTest);
    private StationRig rig;
    private PortablePanelActivity panel;

    @Before
    public void setUp() throws Exception {
        rig = new StationRig(sn, "13800000601");
    }

    private void linkPanel() {
        // a station not on the cloud yet: the panel reaches it over BLE
        rig.inBleRange("00:11:22:33:44:77");
        panel = rig.openPanel(rig.bind());
        rig.linkBle();
        // the station's cloud link, where it reports online once on Wi-Fi
        rig.station.connectMqtt("127.0.0.1", rig.broker.getPort());
        // Waits for the app's own MQTT client as well, before the screen needs the station's
        // online report.
        await(MqttManager.getInstance()::isConnected);
    }

    @After
    public void tearDown() {
        // Resets the saved entries for the two network names the tests use, so no test inherits
        // another's password.
        PrefsStore.setOrRemoveString("home-5g", "");
        PrefsStore.setOrRemoveString("home-2g", "");
        rig.close();
    }

    private SelectWifiActivity openFromPanel() {
        linkPanel();
        panel.findViewById(R.id.view_ble_connect_hint).performClick();
        // Tapping the hint starts SelectWifiActivity, and rig.next builds that started activity.
        return rig.next(panel, SelectWifiActivity.class);
    }

    private static RecyclerView listOf(SelectWifiActivity screen, int rows) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for exactly rows entries, then lays the list out so getChildAt returns real row
        // views.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        StationRig.layout(list);
        return list;
    }

    private static String text(SelectWifiActivity screen, int id) {
        // String.valueOf keeps a null text from throwing.
        return String.valueOf(((TextView) screen.findViewById(id)).getText());
    }

    private static void assertHintShown(SelectWifiActivity screen) {
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        assertEquals(screen.getString(R.string.device_config_net_hint_title),
                String.valueOf(((TextView) hint.findViewById(R.id.tv_title)).getText()));
    }

    @Test
    public void withoutAnOpenPanelTheScreenGoesHome() {
        // No controller means no panel is open, which is the case under test.
        assertNull("a panel left open", StationRig.controller());
        Activity caller = rig.open(new Intent(RuntimeEnvironment.getApplication(), Activity.class), Activity.class);
        SelectWifiActivity.start(caller, sn);
        SelectWifiActivity screen = rig.next(caller, SelectWifiActivity.class);
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theChosenNetworkGoesToTheStationAndTheScreenClosesWhenItIsOnline() {
        // Saved before the screen opens, so choosing home-5g fills in this password.
        PrefsStore.setOrRemoveString("home-5g", "saved-pw");
        SelectWifiActivity screen = openFromPanel();
        RecyclerView list = listOf(screen, 3);

        // Row 1 of the three is home-5g.
        list.getChildAt(1).performClick();
        assertEquals("home-5g", text(screen, R.id.tv_wifi_uuid));
        assertEquals("saved-pw", text(screen, R.id.et_wifi_password));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pass_ll).getVisibility());
        ((EditText) screen.findViewById(R.id.et_wifi_password)).setText("new-pw");
        ((CheckBox) screen.findViewById(R.id.pass_cb)).setChecked(true);
        screen.findViewById(R.id.btn_next_step).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());

        // The screen finishes only after the station reports online; the wait dialog is gone by
        // then.
        await(screen::isFinishing);
        assertFalse(wait.isShowing());
        assertEquals("home-5g", rig.station.getWifiSsid());
        assertEquals("new-pw", PrefsStore.getStringByKey("home-5g"));
    }

    @Test
    public void aStationErrorShowsTheHint() {
        rig.station.setWifiPassword("right");
        SelectWifiActivity screen = openFromPanel();
        listOf(screen, 3).getChildAt(0).performClick();
        ((EditText) screen.findViewById(R.id.et_wifi_password)).setText("wrong");
        screen.findViewById(R.id.btn_next_step).performClick();

        // Waits for a dialog that has a title view, not just any dialog.
        await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null);
        assertHintShown(screen);
        assertFalse(screen.isFinishing());
        // The wrong password is not saved for the network chosen in row 0.
        assertEquals("", PrefsStore.getStringByKey("home-2g"));
    }

    @Test
    public void anUnansweredListRequestShowsTheHintAndRefreshAsksAgain() {
        // The silent station never answers the network list request.
        rig.station.setSilent(true);
        SelectWifiActivity screen = openFromPanel();
        // Thirty seconds of looper time lets the list request run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertHintShown(screen);
        assertEquals(screen.getString(R.string.status_layout_retry), text(screen, R.id.load_tv));
        assertNull(((RecyclerView) screen.findViewById(R.id.recyclerView)).getAdapter());

        rig.station.setSilent(false);
        screen.findViewById(R.id.refresh_ll).performClick();
        // After refresh the full list of three arrives.
        listOf(screen, 3);
    }
}
