/*
 * Runs the portable device panel, and the settings and UPS screens it leads to, against a
 * simulated PowerStationStandIn. The station is reached either through an MQTT broker started once
 * for the class or through a BleStationLink. Each test binds a station to its own phone number
 * with bindStation and opens screens through open. It then changes station fields or taps controls
 * and waits for the screens and the station to agree. setUp resets the MQTT client and grants the
 * Bluetooth permissions before any screen opens. tearDown destroys screens in reverse order and
 * drains the main looper before the MQTT client and the station disconnect.
 */
package com.melmerio.jackery.ui.activity.portable;

import static com.melmerio.jackery.ui.ScreenTestSupport.call;
import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Checkable;
import android.widget.RadioButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.hjq.http.request.GetRequest;
import com.hjq.toast.Toaster;
import com.hjq.http.request.PostRequest;
import com.melmerio.dx2.R;
import com.melmerio.jackery.controller.DeviceControllerManager;
import com.melmerio.jackery.http.api.DeviceBindApi;
import com.melmerio.jackery.http.api.DeviceOTAStartApi;
import com.melmerio.jackery.http.api.DeviceShareBindApi;
import com.melmerio.jackery.http.api.QrCodeApi;
import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.widget.DeviceControlSwitch;
import com.melmerio.widget.layout.SettingBar;
import com.melmerio.jackery.widget.DeviceElectricityPanel3000ProView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import adapter.BatteryPackAdapter;
import app.data.UserSession;
import manager.ActivityStack;
import mqtt.MqttManager;
import standin.device.BleStationLink;
import standin.device.MqttBrokerStandIn;
import standin.device.PowerStationStandIn;
import standin.http.ApiStandIn;

/** The device panel and its mode screens against the simulated station, over MQTT and BLE. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PortablePanelActivityTest {
    /**
     * Shared by every test in the class; it is started with 0, and the port stations connect to is
     * read back through getPort().
     */
    private static MqttBrokerStandIn broker;

    /**
     * Kept in opening order, so tearDown can walk it backwards and destroy later screens before
     * the ones that started them.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private ApiStandIn api;
    /**
     * Null until bindStation runs; tearDown checks it before disconnecting.
     */
    private PowerStationStandIn station;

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
        // Robolectric gives each test a new Application, so the activity stack and Toaster are
        // bound to it again here.
        ActivityStack.getInstance().init(app);
        Toaster.init(app);
        MqttManager.getInstance().disconnect(); // a client an earlier test class left
        // init runs after disconnect, so the client belongs to this test's Application.
        MqttManager.getInstance().init(app);
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
    }

    @After
    public void tearDown() {
        // Reverse order: the panel, opened first, is destroyed last.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        // Runs the work queued by the destroy calls while the MQTT client still exists.
        shadowOf(Looper.getMainLooper()).idle();
        MqttManager.getInstance().disconnect();
        if (station != null) {
            station.disconnectMqtt();
        }
        UserSession.clearSession();
        Toaster.init(null);
    }

    /** A station of model 99 bound to a new user; online when it is on MQTT. */
    private UserDeviceListApi.Bean bindStation(String phone, String sn, boolean online) {
        // Logging in first makes the bind request below run under this phone's session.
        ScreenTestSupport.login(phone);
        // The second argument, 5, is the same value later sent as the bind key.
        station = new PowerStationStandIn(sn, 5, new byte[]{9, 8, 7});
        if (online) {
            station.connectMqtt("127.0.0.1", broker.getPort());
        }
        // The station reports to ApiStandIn before the bind request, which names it by serial.
        station.reportTo(api);
        Object bean = call(new PostRequest(null).api(new DeviceBindApi().setDevId(sn).setBindKey(5)));
        // The response arrives as a generic object; a Gson round trip turns it into the Bean the
        // panel takes from its intent.
        return new Gson().fromJson(new Gson().toJson(bean), UserDeviceListApi.Bean.class);
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private PortablePanelActivity openPanel(UserDeviceListApi.Bean device) {
        // Every test passes the Bean under deviceInfo, with isBindDevice false.
        return open(PortablePanelActivity.class, new Intent(RuntimeEnvironment.getApplication(), PortablePanelActivity.class)
                .putExtra("deviceInfo", device).putExtra("isBindDevice", false));
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static boolean checked(Activity a, int id) {
        return ((DeviceControlSwitch) a.findViewById(id)).isChecked();
    }

    @Test
    public void onlineStationOverMqttShowsItsStatusPacksAndFollowsTheAcSwitch() {
        UserDeviceListApi.Bean device = bindStation("13800000401", "DX2PANEL0001", true);
        // ip and op are set before the panel opens, so the first status already carries 150 and
        // 60, shown as 150W and 60W.
        station.set("ip", 150);
        station.set("op", 60);
        station.addPack("DX2PACK0001", 64);
        PortablePanelActivity panel = openPanel(device);
        DeviceElectricityPanel3000ProView electricity = panel.findViewById(R.id.view_electricity_panel);

        // the cloud status and the pack list (cloud) are shown, the update is hinted
        waitFor(() -> "150W".equals(text(panel, R.id.tv_input)));
        assertEquals("60W", text(panel, R.id.tv_output));
        // The test never sets the 80% charge, so it comes from the station's own starting state.
        assertEquals("80%", String.valueOf(electricity.getBinding().remainingElecText.getText()));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.view_red_point).getVisibility());
        RecyclerView packs = panel.findViewById(R.id.ele_packet_list);
        waitFor(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ele_packet_ll).getVisibility());
        // The upgrade flag on the pack entry is awaited separately, since it can arrive after the
        // list itself.
        waitFor(() -> ((BatteryPackAdapter) packs.getAdapter()).getData().get(0).isFirmwareUpgrade);
        // RecyclerView creates no row views until it is measured and laid out, so a 1080x1920 pass
        // is forced before the first row is clicked.
        packs.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        packs.layout(0, 0, 1080, 1920);
        packs.getChildAt(0).performClick();
        // The pack details are read from the dialog shown most recently, the one opened by the row
        // click.
        android.app.Dialog pack = ShadowDialog.getLatestDialog();
        assertTrue(pack.isShowing());
        assertEquals("DX2PACK0001", text(pack.findViewById(R.id.title)));
        assertEquals("64%", text(pack.findViewById(R.id.ele_tv)));
        assertEquals(View.VISIBLE, pack.findViewById(R.id.upgrade).getVisibility());
        pack.findViewById(R.id.close_iv).performClick();

        // AC on: the tap alone changes nothing, the station's status push turns the switch on
        // (and shows the solar input and the parallel port's discharge that came meanwhile)
        assertEquals(View.GONE, panel.findViewById(R.id.iv_solar_voltage).getVisibility());
        assertEquals(View.GONE, panel.findViewById(R.id.iv_parallel_port).getVisibility());
        // ss and box change before the AC tap, so the status the station pushes after the command
        // carries them as well.
        station.set("ss", 1);
        station.set("box", 2);
        // The AC command travels over MQTT, so the test waits for the client to connect before
        // tapping.
        waitFor(() -> MqttManager.getInstance().isConnected());
        panel.findViewById(R.id.switch_output_ac_copy).performClick();
        assertTrue(!checked(panel, R.id.switch_output_ac_copy));
        waitFor(() -> checked(panel, R.id.switch_output_ac_copy));
        // oac reads 1 only because the station applied the command it received.
        assertEquals(1, station.get("oac"));
        assertEquals("220V / 50Hz", text(panel, R.id.tv_output_voltage_hertz));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.iv_solar_voltage).getVisibility());
        ImageView parallelPort = panel.findViewById(R.id.iv_parallel_port);
        assertEquals(View.VISIBLE, parallelPort.getVisibility());
        // getCreatedFromResId tells which drawable the port image was set from.
        assertEquals(R.drawable.parallel_port_discharge, shadowOf(parallelPort.getDrawable()).getCreatedFromResId());

        // the settings entry opens the settings with the device
        panel.findViewById(R.id.iv_setting).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue.
        Intent settings = shadowOf(panel).getNextStartedActivity();
        assertEquals(PortableSettingActivity.class.getName(), settings.getComponent().getClassName());
    }

    @Test
    public void offlineStationOverBleFollowsTheLightAndScreenTime() {
        // The station stays off MQTT, so the panel can only reach it over BLE.
        UserDeviceListApi.Bean device = bindStation("13800000402", "DX2PANEL0002", false);
        station.addPack("DX2PACK0002", 30);
        BleStationLink link = new BleStationLink(station, "00:11:22:33:44:77");
        PortablePanelActivity panel = openPanel(device);
        // The panel's queued main-thread work runs before the station starts advertising.
        shadowOf(Looper.getMainLooper()).idle();
        // advertise must report success, or nothing below can reach the station.
        assertTrue(link.advertise());

        // linked over BLE: the panel asks for the state and the packs and shows them
        RecyclerView packs = panel.findViewById(R.id.ele_packet_list);
        waitFor(() -> "80%".equals(String.valueOf(((DeviceElectricityPanel3000ProView)
                panel.findViewById(R.id.view_electricity_panel)).getBinding().remainingElecText.getText())));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.view_ble_connect_hint).getVisibility());
        // Moves the main-looper clock 500 ms ahead, so delayed work due in that time runs before
        // the pack count is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitFor(() -> packs.getAdapter() != null && packs.getAdapter().getItemCount() == 1);

        panel.findViewById(R.id.check_light_high).performClick();
        waitFor(() -> checked(panel, R.id.check_light_high));
        // lm becomes 2 only once the station has applied the high-light command.
        assertEquals(2, station.get("lm"));

        Checkable screen120 = panel.findViewById(R.id.radio_screen_control_120);
        ((View) screen120).performClick();
        waitFor(screen120::isChecked);
        // The 120 option is stored on the station as sltb 3, and the success dialog appears after
        // the station answers.
        assertEquals(3, station.get("sltb"));
        assertEquals(panel.getString(R.string.device_control_execute_succeed),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_tips_message)));
    }

    private static String text(View v) {
        return String.valueOf(((TextView) v).getText());
    }

    @Test
    public void stationOutOfReachShowsTheOfflineTip() {
        UserDeviceListApi.Bean device = bindStation("13800000403", "DX2PANEL0003", false);
        // Bluetooth is on, yet no BleStationLink advertises this station, so nothing ever answers
        // the panel.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        PortablePanelActivity panel = openPanel(device);
        // Moving the clock 11 seconds ahead lets the panel's wait run out, after which it shows
        // view_offline and an input of 0W.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        View offline = panel.findViewById(R.id.view_offline);
        assertEquals(View.VISIBLE, offline.getVisibility());
        assertEquals("0W", text(panel, R.id.tv_input));

        // Tapping the offline view opens a dialog.
        offline.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // without a status the settings offer no mode screen
        panel.findViewById(R.id.iv_setting).performClick();
        // The settings screen is built from the intent the panel started, so it receives the
        // panel's data without any status.
        PortableSettingActivity settings = open(PortableSettingActivity.class, shadowOf(panel).getNextStartedActivity());
        settings.findViewById(R.id.bar_charge_setting).performClick();
        assertEquals(settings.getString(R.string.setting_offline_hint), ShadowToast.getTextOfLatestToast());
        // Only the toast appears; no mode screen is started.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void sharedUserIsSentAwayWhileTheStationUpdates() {
        ScreenTestSupport.start();
        // The friend logs in and fetches a share QR first; the value login returns is later saved
        // as the friend's token.
        String friend = ScreenTestSupport.login("13800000405");
        Map<String, Object> qr = call(new GetRequest(null).api(new QrCodeApi()));
        // bindStation logs in the owner, so the share and OTA requests below run as the owner.
        UserDeviceListApi.Bean owned = bindStation("13800000406", "DX2PANEL0005", false);
        call(new PostRequest(null).api(new DeviceShareBindApi().setDevId(owned.devId).setQrCodeId((String) qr.get("qrCodeId"))));
        // An OTA is started on the owned station before the friend opens the panel.
        call(new PostRequest(null).api(new DeviceOTAStartApi().setDeviceSn(owned.devSn).setSubDeviceSn("")
                .setTargetVersionId("fw-1.1.0").setTargetFirmwareIds("")));
        // Saving the friend's token makes the next list request run as the friend, without a new
        // login.
        UserSession.saveToken(friend);
        UserDeviceListApi.Bean shared = new Gson().fromJson(new Gson().toJson(((List<?>) call(new GetRequest(null)
                .api(new UserDeviceListApi()))).get(0)), UserDeviceListApi.Bean.class);
        // Confirms that the friend's copy of the device has level 2 before the panel opens with
        // that Bean.
        assertEquals(2, shared.level);

        PortablePanelActivity panel = openPanel(shared);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // shows walks the dialog's whole view tree, so the check does not depend on which TextView
        // holds the hint.
        assertTrue(shows(dialog.getWindow().getDecorView(), panel.getString(R.string.share_device_update_hint)));
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        // Confirming the hint finishes the panel.
        assertTrue(panel.isFinishing());
    }

    /**
     * Depth-first search of the tree; returns true at the first TextView whose text equals the
     * string, and false when none matches.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void upsModeChangesTheStationAndShowsIt() {
        UserDeviceListApi.Bean device = bindStation("13800000404", "DX2PANEL0004", true);
        // cs is set to 1 before the panel opens, so the first status already carries it and the
        // charge bar shows charge_setting_mute.
        station.set("cs", 1);
        PortablePanelActivity panel = openPanel(device);
        waitFor(() -> MqttManager.getInstance().isConnected());
        // 80% shows that the first status has arrived, and the settings below depend on it.
        waitFor(() -> "80%".equals(String.valueOf(((DeviceElectricityPanel3000ProView)
                panel.findViewById(R.id.view_electricity_panel)).getBinding().remainingElecText.getText())));
        panel.findViewById(R.id.iv_setting).performClick();
        PortableSettingActivity settings = open(PortableSettingActivity.class, shadowOf(panel).getNextStartedActivity());
        assertEquals(settings.getString(R.string.charge_setting_mute),
                ((SettingBar) settings.findViewById(R.id.bar_charge_setting)).getValue());

        settings.findViewById(R.id.bar_ups_setting).performClick();
        UpsSettingsActivity ups = open(UpsSettingsActivity.class, shadowOf(settings).getNextStartedActivity());
        RadioButton backup = ups.findViewById(R.id.radio_backup);
        RadioButton on = ups.findViewById(R.id.radio_on);
        assertTrue(backup.isChecked());

        on.performClick();
        // Still backup right after the tap: the radio follows the station's answer, not the tap.
        assertTrue(backup.isChecked());
        waitFor(on::isChecked);
        // ups reads 1 on the station, and iv_ups on the panel underneath shows the change as well.
        assertEquals(1, station.get("ups"));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.iv_ups).getVisibility());
    }
}
