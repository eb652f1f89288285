package com.melmerio.jackery.ui.activity.device;

import static com.melmerio.jackery.ui.ScreenTestSupport.call;
import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.request.PostRequest;
import com.melmerio.dx2.R;
import com.melmerio.dx2.StartLoop;
import com.melmerio.jackery.http.api.DeviceBindApi;
import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.ui.activity.portable.PortablePanelActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;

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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.UserSession;
import manager.ActivityStack;
import mqtt.MqttManager;
import standin.device.BleStationLink;
import standin.device.MqttBrokerStandIn;
import standin.device.PowerStationStandIn;
import standin.http.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BluetoothScanDeviceActivityTest {
    /**
     * The three Android 12 Bluetooth permissions, granted or denied together by the tests.
     */
    private static final String[] BLE = {Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE};

    private static MqttBrokerStandIn broker;

    private ApiStandIn api;
    private Application app;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Read when the test instance is created, before locationOffBeforeAndroid12AsksToTurnItOn
     * overwrites it, so tearDown can write the real value back.
     */
    private final int sdk = Build.VERSION.SDK_INT;
    private Runnable restoreToaster;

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
        api = ScreenTestSupport.start();
        app = RuntimeEnvironment.getApplication();
        ActivityStack.getInstance().init(app);
        // Disconnecting before init drops any client an earlier test left connected.
        MqttManager.getInstance().disconnect();
        MqttManager.getInstance().init(app);
        // The session and bound devices are cleared before the login, so Home starts from the
        // stations these tests bind.
        UserSession.clearSession();
        UserSession.saveBindDevices(new ArrayList<>());
        ScreenTestSupport.login("13810010401");
        // the toasts as AppApplication sets them up
        restoreToaster = ScreenTestSupport.initToaster(app);
    }

    @After
    public void tearDown() {
        // Newest screen first, and each goes through pause and stop before destroy, the reverse of
        // what setup() ran.
        for (int i = screens.size() - 1; i >= 0; i--) {
            screens.get(i).pause().stop().destroy();
        }
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        restoreToaster.run();
        MqttManager.getInstance().disconnect();
        UserSession.clearSession();
        UserSession.saveBindDevices(new ArrayList<>());
    }

    /**
     * Robolectric does not launch started activities, so each screen is built here from an intent
     * and kept for tearDown.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private BluetoothScanDeviceActivity openScan() {
        return open(BluetoothScanDeviceActivity.class, new Intent(app, BluetoothScanDeviceActivity.class));
    }

    @Test
    public void aStationFoundIsBoundAndItsPanelOpens() throws Exception {
        shadowOf(app).grantPermissions(BLE);
        PowerStationStandIn known = new PowerStationStandIn("DX2SCAN0001", 4, new byte[]{1, 1});
        PowerStationStandIn fresh = new PowerStationStandIn("DX2SCAN0002", 6, new byte[]{0x0A, 0x0B});
        known.reportTo(api);
        fresh.reportTo(api);
        // Only DX2SCAN0001 is bound before the screens open, so Home starts with one row and the
        // scan must leave that station out.
        call(new PostRequest(null).api(new DeviceBindApi().setDevId("DX2SCAN0001").setBindKey(4)));
        BleStationLink knownLink = new BleStationLink(known, "00:11:22:33:44:01");
        BleStationLink freshLink = new BleStationLink(fresh, "00:11:22:33:44:02");

        // Home lists the bound station; its add button leads to the tips, then to the scan
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        RecyclerView homeList = main.findViewById(R.id.rv_device_list);
        waitFor(() -> homeList.getAdapter().getItemCount() == 1);
        main.findViewById(R.id.iv_add_device).performClick();
        // Each next screen is opened from the intent the previous one recorded as started.
        BluetoothNetTipsActivity tips = open(BluetoothNetTipsActivity.class, shadowOf(main).getNextStartedActivity());
        tips.findViewById(R.id.btn_icon_flash).performClick();
        BluetoothScanDeviceActivity scan = open(BluetoothScanDeviceActivity.class, shadowOf(tips).getNextStartedActivity());
        TextView state = scan.findViewById(R.id.tv_scan_state);
        assertEquals(scan.getString(R.string.bluetooth_scan_ing), state.getText().toString());

        // the scanner starts after 2 s; the station bound with this key is left out
        StartLoop.runFor(2100);
        assertTrue(knownLink.advertise());
        assertTrue(freshLink.advertise());
        RecyclerView found = scan.findViewById(R.id.rv_scan_device);
        // Both stations advertised, but one is already bound, so the scan list settles at one row.
        waitFor(() -> found.getAdapter().getItemCount() == 1);
        View row = row(found);
        assertEquals("DX2SCAN0002", ((TextView) row.findViewById(R.id.tv_device_sn)).getText().toString());
        assertEquals("Battery 80%", ((TextView) row.findViewById(R.id.tv_device_model)).getText().toString());

        // a tap binds it: both add-device screens close, Home lists it, its panel opens
        row.performClick();
        // Tapping the row starts the bind request, and the screen finishes only after the answer,
        // so the test waits for it.
        waitFor(scan::isFinishing);
        assertTrue(tips.isFinishing());
        Intent panel = shadowOf(scan).getNextStartedActivity();
        assertEquals(PortablePanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals("DX2SCAN0002", ((UserDeviceListApi.Bean) panel.getParcelableExtra("deviceInfo")).devSn);
        assertTrue(panel.getBooleanExtra("isBindDevice", false));
        // Home's list goes from one row to two once the new station is bound.
        waitFor(() -> homeList.getAdapter().getItemCount() == 2);

        // the panel finds the new station over BLE and asks its state
        open(PortablePanelActivity.class, panel);
        StartLoop.runFor(500);
        assertTrue(freshLink.advertise());
        // Runs for up to 15 s until the station has received a message containing "actionId":252,
        // which shows the panel reached it over BLE.
        assertTrue(StartLoop.runUntil(() -> fresh.getReceived().toString().contains("\"actionId\":252"), 15_000));
    }

    @Test
    public void eachStationIsListedOncePerScan() throws Exception {
        shadowOf(app).grantPermissions(BLE);
        // Bluetooth is on, so the scan starts without asking to enable it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BleStationLink first = new BleStationLink(new PowerStationStandIn("DX2SCAN0011", 4, new byte[]{1, 1}), "00:11:22:33:44:11");
        BleStationLink second = new BleStationLink(new PowerStationStandIn("DX2SCAN0012", 4, new byte[]{1, 1}), "00:11:22:33:44:12");
        BluetoothScanDeviceActivity scan = openScan();
        RecyclerView found = scan.findViewById(R.id.rv_scan_device);
        // The second round checks that a new scan starts from an empty list and finds both
        // stations again.
        for (int round = 0; round < 2; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            // Each station advertises twice, yet the list must hold only two rows.
            for (int i = 0; i < 2; i++) {
                assertTrue(first.advertise());
                assertTrue(second.advertise());
            }
            waitFor(() -> found.getAdapter().getItemCount() == 2);
            // the scan ends 24 s after its start; a tap on the state scans again
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(22_000));
            // 2100 + 22000 = 24100 ms takes the scan past its 24 s end, and the rows found stay
            // listed.
            assertEquals(2, found.getAdapter().getItemCount());
            Thread.sleep(1100); // @SingleClick drops a tap that comes within a second of the last one
            scan.findViewById(R.id.tv_scan_state).performClick();
            // The tap restarts the scan, and the list is emptied at once.
            assertEquals(0, found.getAdapter().getItemCount());
        }
    }

    @Test
    public void nothingFoundShowsTheTipAndScansAgainOnTap() throws Exception {
        shadowOf(app).grantPermissions(BLE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        BluetoothScanDeviceActivity scan = openScan();
        // With no station advertising, 24100 ms runs past the scan's 24 s end, so the not-found
        // tip dialog shows and the state text changes to scan again.
        StartLoop.runFor(24_100);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView state = scan.findViewById(R.id.tv_scan_state);
        assertEquals(scan.getString(R.string.bluetooth_scan_again), state.getText().toString());

        state.performClick();
        // A tap on the state dismisses the tip and puts the scanning text back.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(scan.getString(R.string.bluetooth_scan_ing), state.getText().toString());
    }

    @Test
    public void bluetoothOffIsTurnedOnBeforeTheScan() {
        shadowOf(app).grantPermissions(BLE);
        // With Bluetooth off, the screen asks to enable it through an ACTION_REQUEST_ENABLE intent
        // started for a result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BluetoothScanDeviceActivity scan = openScan();
        ShadowActivity.IntentForResult ask = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.intent.getAction());

        // Bluetooth is turned on before the OK result is delivered, so the screen finds it on when
        // it handles the result.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        shadowOf(scan).receiveResult(ask.intent, Activity.RESULT_OK, null);
        assertEquals(scan.getString(R.string.bluetooth_scan_ing),
                ((TextView) scan.findViewById(R.id.tv_scan_state)).getText().toString());
    }

    @Test
    public void bluetoothLeftOffClosesTheScreen() {
        shadowOf(app).grantPermissions(BLE);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        BluetoothScanDeviceActivity scan = openScan();
        ShadowActivity.IntentForResult ask = shadowOf(scan).getNextStartedActivityForResult();

        // A cancelled request shows the Bluetooth-denied toast and closes the screen.
        shadowOf(scan).receiveResult(ask.intent, Activity.RESULT_CANCELED, null);
        assertEquals(scan.getString(R.string.bluetooth_deny_open), ShadowToast.getTextOfLatestToast());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void refusedPermissionClosesTheScreen() {
        shadowOf(app).denyPermissions(BLE);
        BluetoothScanDeviceActivity scan = openScan();
        // The permission request may be posted later, so the test waits until Robolectric has
        // recorded it.
        waitFor(() -> shadowOf(scan).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(scan).getLastRequestedPermission();
        int[] denied = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(denied, PackageManager.PERMISSION_DENIED);

        // Robolectric shows no permission dialog, so the test calls the result method itself with
        // every requested permission denied.
        scan.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, denied);
        waitFor(scan::isFinishing);
        assertEquals(scan.getString(R.string.bluetooth_permission_hint), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void locationOffBeforeAndroid12AsksToTurnItOn() {
        // SDK_INT is set to Android 11, so the screen needs the location permissions instead of
        // the Bluetooth ones, and location being off makes it show a dialog.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.R);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE)).setLocationEnabled(false);
        BluetoothScanDeviceActivity scan = openScan();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        // Confirming the dialog opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(scan).getNextStartedActivity().getAction());
    }

    /**
     * Measures and lays out the list at 1080 x 1920 so that RecyclerView creates holders, then
     * returns the view of the first row.
     */
    private static View row(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }
}
