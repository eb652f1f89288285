/*
 * Drives DeviceSettingController end to end against a PowerStationStandIn, which keeps device
 * fields and answers commands over an MQTT broker or a BLE link. The controller is bound through
 * DeviceControllerManager to a bare Panel activity. bind records state changes and data, and
 * reposts status bodies on EventBus the way the device panel does, so the settings screens update.
 * await pumps the main looper until a condition holds. Tests check the answers, the station's
 * stored fields, the screens' radio buttons, timeouts, and which controller survives when a
 * binding is replaced.
 */
package com.melmerio.jackery.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import com.melmerio.control.device.bean.PortableBean;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.ui.activity.device.SettingBatteryActivity;
import com.melmerio.jackery.ui.activity.device.SettingChargeActivity;
import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.tencent.mmkv.MMKV;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import app.data.UserSession;
import event.DeviceDataChangeEvent;
import listener.ActivityCallback;
import manager.ActivityStack;
import listener.DeviceCommandListener;
import model.DeviceData;
import mqtt.MqttManager;
import standin.device.BleStationLink;
import standin.device.MqttBrokerStandIn;
import standin.device.PowerStationStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceSettingControllerTest {
    /**
     * Serial number shared by the station and the bound bean.
     */
    private static final String SN = "DX2TEST0001";
    /**
     * Given to both the station and the bean, so both sides agree on it.
     */
    private static final int BIND_KEY = 7;
    /**
     * One broker for all tests of the class, started in startBroker and stopped in stopBroker.
     */
    private static MqttBrokerStandIn broker;

    private PowerStationStandIn station;
    private ActivityController<Panel> panel;
    /**
     * JUnit creates a fresh instance per test, so these lists start empty in each test.
     */
    private final List<String> answers = new ArrayList<>();
    private final List<Integer> states = new ArrayList<>();
    private final List<DeviceData> data = new ArrayList<>();
    /**
     * Records each answer as timedOut:actionId. For example, false:10 is the charge-mode setter
     * answered in time.
     */
    private final DeviceCommandListener listener = (timedOut, actionId) -> answers.add(timedOut + ":" + actionId);

    /**
     * Minimal AppActivity host: its binding's root is a plain View, and it sets up no views or
     * data, so the controller has an activity to bind to.
     */
    public static class Panel extends AppActivity<ViewBinding> {
        @Override
        public ViewBinding getViewBinding() {
            View root = new View(this);
            // ViewBinding's only abstract method is getRoot, so a lambda implements it.
            return () -> root;
        }

        @Override
        public void initView() {}

        @Override
        public void initData() {}
    }

    @BeforeClass
    public static void startBroker() throws Exception {
        // Port 0 lets the broker take a free port, which tests read through getPort.
        broker = MqttBrokerStandIn.start(0);
    }

    @AfterClass
    public static void stopBroker() {
        broker.stop();
    }

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        MMKV.initialize(app);
        ActivityStack.getInstance().init(app);
        // Session saved before the MQTT manager is initialised.
        UserSession.saveUserInfo(new UserSession.UserInfo("u1", "ann@example.com", "u1", "mqtt-pw", "Ann", null, null));
        MqttManager.getInstance().disconnect(); // a client an earlier test class left
        MqttManager.getInstance().init(app);
        // A new station per test, so fields set in one test do not carry into the next.
        station = new PowerStationStandIn(SN, BIND_KEY, new byte[]{1, 2, 3, 4});
        panel = Robolectric.buildActivity(Panel.class).setup();
    }

    @After
    public void tearDown() {
        panel.destroy();
        MqttManager.getInstance().disconnect();
        station.disconnectMqtt();
    }

    /**
     * Binds a bean with the test serial, model 99 and bind key. The tests below show that devState
     * 1 brings the controller online over MQTT, while 0 leaves it scanning for BLE.
     */
    private DeviceSettingController bind(int devState) {
        UserDeviceListApi.Bean bean = new UserDeviceListApi.Bean();
        bean.devSn = SN;
        bean.modelCode = 99;
        bean.bindKey = BIND_KEY;
        bean.devState = devState;
        DeviceControllerManager.getInstance().bindDevice(panel.get(), bean, new ActivityCallback() {
            @Override
            public void onDeviceStateChange(int state) {
                states.add(state);
            }

            @Override
            public void onDeviceControlDataChange(DeviceData d) {
                data.add(d);
                // What the device panel does with a status (PortablePanelActivity.updatePortable),
                // so that the settings screens hear it.
                if (d instanceof PortableBean && ((PortableBean) d).bleMsgType == 0 && ((PortableBean) d).body != null) {
                    EventBus.getDefault().post(new DeviceDataChangeEvent(((PortableBean) d).body));
                }
            }
        });
        // The setting controller that the manager holds after this binding.
        return DeviceControllerManager.getInstance().getSettingController();
    }

    /**
     * Checks the condition, sleeps 20 ms and idles the main looper, so callbacks posted from MQTT
     * or BLE threads run. It fails once 30 s of wall time have passed.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Scans from the end so the newest status wins. It returns null when no PortableBean has
     * arrived.
     */
    private PortableBean lastStatus() {
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i) instanceof PortableBean) {
                return (PortableBean) data.get(i);
            }
        }
        return null;
    }

    @Test
    public void setterAndQueryRoundTripOverMqtt() throws Exception {
        // The station joins the broker before the bind, so it can answer as soon as the app's
        // client connects.
        station.connectMqtt("127.0.0.1", broker.getPort());
        DeviceSettingController controller = bind(1);
        await(() -> MqttManager.getInstance().isConnected());
        assertEquals(BaseDeviceController.STATE_ONLINE, controller.getDeviceState());

        // true means the command was sent. The answer arrives later through the listener.
        assertTrue(controller.setChargeMode(1, listener));
        await(() -> !answers.isEmpty());
        // Answered in time for action 10, the charge-mode setter; the station then holds cs=1.
        assertEquals("false:10", answers.get(0));
        assertEquals(1, station.get("cs"));

        // Changed only on the station, so the status must come from the device to show 55.
        station.set("rb", 55);
        assertTrue(controller.queryState(listener));
        await(() -> answers.size() == 2);
        // Action 252 answers the state query. Its status carries the new rb and the cs set
        // earlier.
        assertEquals("false:252", answers.get(1));
        assertEquals(55, lastStatus().body.rb);
        assertEquals(1, lastStatus().body.cs);
    }

    @Test
    public void setterAndQueryRoundTripOverBle() throws Exception {
        // Scan, connect and advertise permissions are granted first, so the controller can scan
        // and the link can advertise.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        BleStationLink link = new BleStationLink(station, "00:11:22:33:44:55");
        DeviceSettingController controller = bind(0);
        assertEquals(BaseDeviceController.STATE_SCANNING, controller.getDeviceState());
        // Lets the controller's scan start before the station advertises.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(link.advertise());
        await(() -> controller.getDeviceState() == BaseDeviceController.STATE_CONNECTING);

        assertTrue(controller.setBatteryMode(1, listener));
        await(() -> !answers.isEmpty());
        // Action 11 is battery mode, which the station stores as lps.
        assertEquals("false:11", answers.get(0));
        assertEquals(1, station.get("lps"));

        station.set("rb", 42);
        assertTrue(controller.queryInfo(listener));
        await(() -> answers.size() == 2);
        // Action 249 answers the info query.
        assertEquals("false:249", answers.get(1));
        assertEquals(42, lastStatus().body.rb);
    }

    @Test
    public void wifiSetupOverBleBringsTheStationOnlineOverMqtt() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        // The station is already on the broker, but the app binds with state 0 and reaches it over
        // BLE first.
        station.connectMqtt("127.0.0.1", broker.getPort());
        BleStationLink link = new BleStationLink(station, "00:11:22:33:44:66");
        DeviceSettingController controller = bind(0);
        await(() -> MqttManager.getInstance().isConnected());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(link.advertise());
        await(() -> controller.getDeviceState() == BaseDeviceController.STATE_CONNECTING);

        // Sends Wi-Fi credentials over BLE. The state turns online through MQTT, and the only
        // answer is action 253.
        assertTrue(controller.sendWifiConfig("home-2g", "secret", listener));
        await(() -> controller.getDeviceState() == BaseDeviceController.STATE_ONLINE);
        assertEquals(List.of("false:253"), answers);
        assertEquals("home-2g", station.getWifiSsid());
    }

    @Test
    public void chargeScreenChangesTheStationsModeAndShowsIt() throws Exception {
        station.connectMqtt("127.0.0.1", broker.getPort());
        bind(1);
        await(() -> MqttManager.getInstance().isConnected());
        // The chargeModel extra of 0 makes fast the checked button at start.
        SettingChargeActivity screen = Robolectric.buildActivity(SettingChargeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingChargeActivity.class)
                        .putExtra("chargeModel", 0)).setup().get();
        RadioButton fast = screen.findViewById(R.id.radio_fast);
        RadioButton mute = screen.findViewById(R.id.radio_mute);
        assertTrue(fast.isChecked());

        // Tapping mute leaves fast checked until the station confirms. Only then is mute checked,
        // and cs reads 1.
        mute.performClick();
        assertTrue(fast.isChecked());
        await(() -> mute.isChecked());
        assertEquals(1, station.get("cs"));
        assertTrue(!fast.isChecked());
    }

    @Test
    public void batteryScreenChangesTheStationsModeAndShowsIt() throws Exception {
        // The station starts in mode 1 to match the batteryModel extra, so save is checked first.
        station.set("lps", 1);
        station.connectMqtt("127.0.0.1", broker.getPort());
        bind(1);
        await(() -> MqttManager.getInstance().isConnected());
        SettingBatteryActivity screen = Robolectric.buildActivity(SettingBatteryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingBatteryActivity.class)
                        .putExtra("modelCode", 99).putExtra("batteryModel", 1)).setup().get();
        RadioButton full = screen.findViewById(R.id.radio_full);
        RadioButton save = screen.findViewById(R.id.radio_save);
        assertTrue(save.isChecked());

        full.performClick();
        await(() -> full.isChecked());
        // Choosing full sets lps back to 0 on the station.
        assertEquals(0, station.get("lps"));
        assertTrue(!save.isChecked());
    }

    @Test
    public void commandWithoutReplyTimesOut() throws Exception {
        station.connectMqtt("127.0.0.1", broker.getPort());
        // A silent station applies commands but sends no answer.
        station.setSilent(true);
        DeviceSettingController controller = bind(1);
        await(() -> MqttManager.getInstance().isConnected());

        assertTrue(controller.setAcSwitch(true, listener));
        // Waiting until the station has applied oac ensures the command went out before the clock
        // moves.
        await(() -> station.get("oac") == 1);
        // Advances the looper clock by the controller's timeout, firing it without waiting in real
        // time. The only answer is then true:5, meaning action 5 timed out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(controller.defaultCommandTimeout));
        assertEquals(List.of("true:5"), answers);
    }

    @Test
    public void aSecondBindingKeepsItsControllerWhenTheFirstScreenCloses() {
        ActivityController<Panel> first = panel;
        DeviceSettingController replaced = bind(1);
        // A second panel and binding replace the first, and the replaced controller must have left
        // EventBus.
        panel = Robolectric.buildActivity(Panel.class).setup();
        DeviceSettingController current = bind(1);
        assertFalse(EventBus.getDefault().isRegistered(replaced));

        // Destroying the first panel must neither clear nor unregister the second binding's
        // controller.
        first.destroy();
        assertSame(current, DeviceControllerManager.getInstance().getController());
        assertTrue(EventBus.getDefault().isRegistered(current));
    }
}
