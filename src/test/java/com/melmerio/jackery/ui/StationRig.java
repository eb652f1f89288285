package com.melmerio.jackery.ui;

import static com.melmerio.jackery.ui.ScreenTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.hjq.http.request.PostRequest;
import com.melmerio.jackery.controller.BaseDeviceController;
import com.melmerio.jackery.controller.DeviceControllerManager;
import com.melmerio.jackery.http.api.DeviceBindApi;
import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.melmerio.jackery.ui.activity.device.BasePanelActivity;
import com.melmerio.jackery.ui.activity.portable.PortablePanelActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.data.UserSession;
import manager.ActivityStack;
import mqtt.MqttManager;
import standin.device.BleStationLink;
import standin.device.MqttBrokerStandIn;
import standin.device.PowerStationStandIn;
import standin.http.ApiStandIn;

/**
 * A logged-in user with a simulated station registered at the API stand-in, the MQTT broker
 * stand-in, and the screens opened through it; close() leaves the JVM as it was.
 */
public final class StationRig {
    public static final int BIND_KEY = 7;

    public final ApiStandIn api;
    public final MqttBrokerStandIn broker;
    public final PowerStationStandIn station;
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private BleStationLink ble;
    private final Runnable restoreToaster;

    public StationRig(String sn, String phone) throws IOException {
        api = ScreenTestSupport.start();
        broker = MqttBrokerStandIn.start(0);
        Application app = RuntimeEnvironment.getApplication();
        ActivityStack.getInstance().init(app);
        restoreToaster = ScreenTestSupport.initToaster(app);
        MqttManager.getInstance().disconnect(); // a client an earlier test class left
        MqttManager.getInstance().init(app);
        ScreenTestSupport.login(phone);
        station = new PowerStationStandIn(sn, BIND_KEY, new byte[]{1, 2, 3, 4});
        station.reportTo(api);
    }

    /** Binds the station to the logged-in user (device/bind) and gives its list record. */
    public UserDeviceListApi.Bean bind() {
        Object bean = call(new PostRequest(null).api(new DeviceBindApi().setDevId(station.getDevSn()).setBindKey(BIND_KEY)));
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(bean), UserDeviceListApi.Bean.class);
    }

    public <T extends Activity> T open(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** The screen {@code from} started last, which must be a {@code type}, opened. */
    public <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(intent, type);
    }

    /** The device panel as the home list opens it. */
    public PortablePanelActivity openPanel(UserDeviceListApi.Bean device) {
        Activity home = open(new Intent(RuntimeEnvironment.getApplication(), Activity.class), Activity.class);
        BasePanelActivity.start(home, PortablePanelActivity.class, device);
        return next(home, PortablePanelActivity.class);
    }

    /** The station within the phone's Bluetooth range (on, permissions granted): before the panel opens. */
    public void inBleRange(String address) {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_ADVERTISE);
        ble = new BleStationLink(station, address);
    }

    /** The station answers the open panel's scan; waits for the BLE link. */
    public void linkBle() {
        await(ble::advertise);
        await(() -> controller().getDeviceState() == BaseDeviceController.STATE_CONNECTING);
    }

    public static BaseDeviceController controller() {
        return DeviceControllerManager.getInstance().getController();
    }

    /**
     * Runs the main looper, its clock going with the wall clock, until condition holds (30 s at
     * most: the links are slow on a loaded machine).
     */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays a list (or any view) out on a phone-sized screen, so its rows exist. */
    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public void close() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).destroy();
            }
        }
        restoreToaster.run();
        UserSession.clearSession();
        UserSession.saveBindDevices(new ArrayList<>());
        MqttManager.getInstance().disconnect();
        try {
            station.disconnectMqtt();
        } finally {
            broker.stop();
        }
    }
}
