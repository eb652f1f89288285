/*
 * Robolectric tests that bind a PowerStationStandIn with one battery pack to a fresh login, link
 * the panel's DeviceSettingController to it over MQTT or BLE, open FirmwareUpgradeActivity and
 * press its update button, then check what the page shows and what the cloud records. Each test
 * calls connect before open, because open waits for the page's finished version check. The Screen
 * subscriber records the page's status and progress text as each OTA event arrives, along with the
 * DeviceEvent names posted. followRealTime moves the main looper along with wall-clock time, so
 * the page's own timeouts and the station's announced step times run out together. One broker
 * serves the whole class, while setUp and tearDown rebuild the API, MQTT link, panel and session
 * around each test.
 */
package com.melmerio.jackery.ui.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.melmerio.dx2.R;
import com.melmerio.jackery.controller.BaseDeviceController;
import com.melmerio.jackery.controller.DeviceControllerManager;
import com.melmerio.jackery.controller.DeviceSettingController;
import com.melmerio.jackery.controller.DeviceSettingControllerTest.Panel;
import com.melmerio.jackery.http.api.DeviceBindApi;
import com.melmerio.jackery.http.api.DeviceOTASelectApi;
import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.melmerio.jackery.ui.ScreenTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import app.data.UserSession;
import event.DeviceEvent;
import event.DeviceOtaStatusEvent;
import listener.ActivityCallback;
import manager.ActivityStack;
import mqtt.MqttManager;
import standin.device.BleStationLink;
import standin.device.MqttBrokerStandIn;
import standin.device.PowerStationStandIn;
import standin.http.ApiStandIn;

/** Firmware upgrade of a station and of its battery pack, driven by the simulated station's OTA events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirmwareUpgradeActivityTest {
    /**
     * Given both to the station and to DeviceBindApi, so the bind carries the same GUID the
     * station was built with.
     */
    private static final byte[] GUID = {1, 2, 3, 4};
    /**
     * Shared by all tests; the station connects to whatever port getPort reports.
     */
    private static MqttBrokerStandIn broker;

    private ApiStandIn api;
    // a new serial per test: the one API stand-in keeps each serial's firmware
    private final String sn = "DX2OTA" + System.nanoTime();
    private PowerStationStandIn station;
    private ActivityController<Panel> panel;
    private ActivityController<FirmwareUpgradeActivity> page;
    private DeviceSettingController controller;
    /**
     * Registered with EventBus in open and unregistered in tearDown.
     */
    private final Screen screen = new Screen();

    /** What the page shows right after it took each OTA event, and the events it posts. */
    public static class Screen {
        /**
         * Entries in arrival order, for example "1 Upgrading… 0" from onOta (event status, status
         * text, progress text) or "OTASuccessEvent" from onDevice.
         */
        final List<String> seen = new ArrayList<>();
        /**
         * Must be set before registering, since onOta reads this activity's views.
         */
        FirmwareUpgradeActivity page;

        /**
         * Delivered on the main thread, so the views are read as they stand at the moment the
         * event is handled.
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onOta(DeviceOtaStatusEvent e) {
            seen.add(e.status + " " + text(page, R.id.tv_update_status) + " " + text(page, R.id.tv_update_progress));
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onDevice(DeviceEvent e) {
            // DeviceEvent is read through its enum constant name.
            seen.add(e.name());
        }
    }

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @BeforeClass
    public static void startBroker() throws Exception {
        broker = MqttBrokerStandIn.start(0);
    }

    @AfterClass
    public static void stopBroker() {
        broker.stop();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        api = ScreenTestSupport.start();
        ActivityStack.getInstance().init(app);
        ScreenTestSupport.login("13900000077");
        // Short OTA step time for the tests that do not set their own; tearDown puts back
        // ApiStandIn.OTA_SECONDS.
        api.setOtaSeconds(1);
        station = new PowerStationStandIn(sn, 7, GUID);
        station.addPack(sn + "P1", 60);
        // The cloud must know the station before the bind below names its serial.
        station.reportTo(api);
        // Uses the same bind key 7 and GUID the station was created with, so the bind matches.
        ScreenTestSupport.call(new PostRequest(null).api(new DeviceBindApi().setDevId(sn).setBindKey(7).setGuid(GUID)));
        // Drops any connection left from an earlier test before init sets the client up again
        // under this test's login.
        MqttManager.getInstance().disconnect();
        MqttManager.getInstance().init(app);
        panel = Robolectric.buildActivity(Panel.class).setup();
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(screen);
        if (page != null) {
            page.destroy();
        }
        panel.destroy();
        MqttManager.getInstance().disconnect();
        station.disconnectMqtt();
        api.setOtaSeconds(ApiStandIn.OTA_SECONDS);
        UserSession.clearSession();
    }

    /** The panel's link to the station: MQTT (devState 1) or BLE (0); the station's status is known. */
    private void connect(int devState) {
        UserDeviceListApi.Bean bean = new UserDeviceListApi.Bean();
        bean.devSn = sn;
        bean.modelCode = 99;
        bean.bindKey = 7;
        bean.devState = devState;
        // Bluetooth permissions are granted before binding, so a BLE link can scan and connect.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        // Only the BLE branch uses the link; over MQTT it stays null.
        BleStationLink link = devState == 0 ? new BleStationLink(station, "00:11:22:33:44:77") : null;
        DeviceControllerManager.getInstance().bindDevice(panel.get(), bean, new ActivityCallback() {
            @Override
            public void onDeviceStateChange(int state) {}

            @Override
            public void onDeviceControlDataChange(model.DeviceData data) {}
        });
        controller = DeviceControllerManager.getInstance().getSettingController();
        // One-element array, so the lambda below can set it.
        boolean[] answered = new boolean[1];
        if (devState == 1) {
            station.connectMqtt("127.0.0.1", broker.getPort());
            ScreenTestSupport.waitFor(() -> MqttManager.getInstance().isConnected());
        } else {
            // Runs the work the bind queued on the main looper before the station starts
            // advertising.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(link.advertise());
            ScreenTestSupport.waitFor(() -> controller.getDeviceState() == BaseDeviceController.STATE_CONNECTING);
        }
        // queryState must accept the request; the callback flags any answer, timed out or not, and
        // the wait below ends on it.
        assertTrue(controller.queryState((timedOut, actionId) -> answered[0] = true));
        ScreenTestSupport.waitFor(() -> answered[0]);
    }

    /** Opens the upgrade page (for the pack packSn, or the station when empty) once it has checked the version. */
    private FirmwareUpgradeActivity open(String packSn) {
        FirmwareUpgradeActivity.start(panel.get(), sn, packSn);
        page = Robolectric.buildActivity(FirmwareUpgradeActivity.class, shadowOf(panel.get()).getNextStartedActivity()).setup();
        screen.page = page.get();
        EventBus.getDefault().register(screen);
        // The update button appears only once the version check is done, so every later step can
        // rely on it.
        ScreenTestSupport.waitFor(() -> page.get().findViewById(R.id.btn_update).getVisibility() == View.VISIBLE);
        // The cloud offers 1.1.0 and the station reports 1.0.0; every test's upgrade goes from one
        // to the other.
        assertEquals(page.get().getString(R.string.firmware_upgrade_new_version, "1.1.0"), text(page.get(), R.id.tv_version_hint));
        assertEquals(page.get().getString(R.string.firmware_upgrade_location_version, "1.0.0"), text(page.get(), R.id.tv_location_version));
        return page.get();
    }

    /** Runs the page's timers along real time until done; gives each status the page showed on the way. */
    private List<String> followRealTime(BooleanSupplier done) {
        List<String> shown = new ArrayList<>();
        // animation frames wait for the clock instead of moving it on (the install's spinning
        // image would run the clock past the install deadline)
        ShadowChoreographer.setPaused(true);
        try {
            // Wall-clock cap of 20 seconds for the whole run.
            long last = System.currentTimeMillis();
            long end = last + 20_000;
            while (!done.getAsBoolean()) {
                assertTrue("timed out", last < end);
                LockSupport.parkNanos(5_000_000);
                long now = System.currentTimeMillis();
                // Advances the looper by exactly the real time that passed: if 7 ms went by, every
                // message due within those 7 ms runs, so timers keep pace with the station.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
                last = now;
                String status = text(page.get(), R.id.tv_update_status);
                // Adds only non-empty text that differs from the last entry, so hundreds of polls
                // during the download add "Upgrading…" once.
                if (!status.isEmpty() && (shown.isEmpty() || !status.equals(shown.get(shown.size() - 1)))) {
                    shown.add(status);
                }
            }
        } finally {
            // Runs even when the loop fails, so later tests get moving frames again.
            ShadowChoreographer.setPaused(false);
            // the frame still waiting for the clock runs (its traversal holds back the looper's messages)
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
        }
        return shown;
    }

    private Map<String, Object> cloudOta(String serial) {
        // The JSON numbers come back as Double, which is why the tests compare with 6.0 and 0.0.
        return ScreenTestSupport.call(new GetRequest(null).api(new DeviceOTASelectApi().setDeviceSn(serial)));
    }

    @Test
    public void stationDownloadsInstallsAndShowsItsNewVersion() {
        connect(1);
        FirmwareUpgradeActivity upgrade = open("");
        // the app's own deadlines run: the station ends each step within the time it announced
        api.setOtaSeconds(2);
        upgrade.findViewById(R.id.btn_update).performClick();
        // Waits for four events: three OTA statuses, then OTASuccessEvent.
        assertEquals(List.of("Upgrading…", "Installing…", "Upgrade succeeded"), followRealTime(() -> screen.seen.size() == 4));
        // Progress reads 0 when the download starts and 100 from the install onward.
        assertEquals(List.of("1 Upgrading… 0", "2 Installing… 100", "3 Upgrade succeeded 100", "OTASuccessEvent"), screen.seen);
        assertEquals(upgrade.getString(R.string.firmware_upgrade_location_version, "1.1.0"), text(upgrade, R.id.tv_location_version));
        assertEquals("1.1.0", station.getFirmwareVersion());
        // After a success the cloud's updateStatus is 6.0, while the failure and refusal tests
        // keep 0.0.
        assertEquals(6.0, cloudOta(sn).get("updateStatus"));
    }

    @Test
    public void batteryPackIsCheckedAndUpgradedOnItsOwn() {
        connect(1);
        api.setOtaSeconds(2);
        open(sn + "P1").findViewById(R.id.btn_update).performClick();
        assertEquals(List.of("Upgrading…", "Installing…", "Upgrade succeeded"), followRealTime(() -> screen.seen.size() == 4));
        assertEquals("3 Upgrade succeeded 100", screen.seen.get(2));
        // The pack's own serial carries the new version on the cloud, and the station stays on
        // 1.0.0.
        assertEquals("1.1.0", cloudOta(sn + "P1").get("currentVersion"));
        assertEquals("1.0.0", station.getFirmwareVersion());
    }

    @Test
    public void failedInstallShowsTheFailureAndKeepsTheUpdateWaiting() {
        // Set before connecting, so the station already fails when the upgrade reaches it.
        station.setOtaFails(true);
        connect(1);
        FirmwareUpgradeActivity upgrade = open("");
        upgrade.findViewById(R.id.btn_update).performClick();
        // Here the one-second step time from setUp applies and the wait uses waitFor, not
        // followRealTime.
        ScreenTestSupport.waitFor(() -> screen.seen.size() == 3);
        assertEquals("4 Upgrade failed 100", screen.seen.get(2));
        assertEquals(upgrade.getString(R.string.firmware_upgrade_failed_hint), text(upgrade, R.id.tv_version_hint));
        assertEquals(0.0, cloudOta(sn).get("updateStatus"));
    }

    @Test
    public void lowBatteryRefusesToStart() {
        // With the station's "rb" value at 10, pressing update opens a dialog with the low-power
        // hint and no upgrade starts.
        station.set("rb", 10);
        connect(1);
        open("").findViewById(R.id.btn_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(shows(dialog.getWindow().getDecorView(), page.get().getString(R.string.device_update_low_power_hint)));
        assertEquals(0.0, cloudOta(sn).get("updateStatus"));
    }

    /**
     * Depth-first search of the view tree for a TextView whose text matches exactly; a
     * non-ViewGroup leaf fails the loop test and returns false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void leavingDuringTheDownloadTellsTheDeviceScreensToCloseAndComingBackResumesIt() {
        api.setOtaSeconds(60); // still downloading when the page opens again
        connect(1);
        FirmwareUpgradeActivity upgrade = open("");
        upgrade.findViewById(R.id.btn_update).performClick();
        // The first OTA event shows the download has begun before the page is left.
        ScreenTestSupport.waitFor(() -> !screen.seen.isEmpty());
        upgrade.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(upgrade.isFinishing());
        // Entry 0 is the first OTA status; entry 1 is the event posted as the page closes.
        assertEquals("OTAFinishEvent", screen.seen.get(1));

        page.destroy();
        // The two-argument start opens the station's page with no pack serial.
        FirmwareUpgradeActivity.start(panel.get(), sn);
        page = Robolectric.buildActivity(FirmwareUpgradeActivity.class, shadowOf(panel.get()).getNextStartedActivity()).setup();
        // The new page is not registered with screen, so its shown status is polled instead; the
        // old activity is only used to read the string.
        ScreenTestSupport.waitFor(() -> upgrade.getString(R.string.update_status_start).equals(text(page.get(), R.id.tv_update_status)));
        assertEquals(View.VISIBLE, page.get().findViewById(R.id.ll_update_progress).getVisibility());
    }

    @Test
    public void stationOnBluetoothOnlyIsSentToWifiSetupFirst() {
        connect(0);
        // Over BLE only, update opens the network setup dialog; confirming it starts
        // SelectWifiActivity.
        open("").findViewById(R.id.btn_update).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shows(dialog.getWindow().getDecorView(), page.get().getString(R.string.device_config_net_content)));
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        assertEquals(SelectWifiActivity.class.getName(),
                shadowOf(page.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
