/*
 * Tests HomeFragment inside MainActivity against the API server from ScreenTestSupport and an MQTT
 * broker started once for the class. The tests cover the device list from the server, battery and
 * online changes pushed over MQTT, Bluetooth advertising that marks an offline station as
 * reachable, unbind notices, unknown models, and the logged-out, empty and failed-request states.
 * setUp resets the activity stack, the MQTT manager, the session and the cached devices, and
 * installs the app's refresh header. tearDown undoes each of these, restores the saved header
 * creator and points the API back at the server with api.use(), so every test starts from the same
 * shared state. Helpers measure and lay out the list before they read rows, and checks poll
 * through waitFor because data arrives on other threads.
 */
package com.melmerio.jackery.ui.common.fragment;

import static com.melmerio.jackery.ui.ScreenTestSupport.call;
import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.EasyConfig;
import com.hjq.http.request.PostRequest;
import com.melmerio.banner.Banner;
import com.melmerio.dx2.R;
import com.melmerio.dx2.StartLoop;
import com.melmerio.jackery.app.AppApplication;
import com.melmerio.jackery.http.api.DeviceBindApi;
import com.melmerio.jackery.http.api.DeviceUnBindApi;
import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.ui.activity.device.BluetoothNetTipsActivity;
import com.melmerio.jackery.ui.activity.portable.PortablePanelActivity;
import com.melmerio.jackery.ui.common.activity.LoginActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import app.data.UserSession;
import event.DeviceEvent;
import manager.ActivityStack;
import mqtt.MqttManager;
import standin.device.BleStationLink;
import standin.device.MqttBrokerStandIn;
import standin.device.PowerStationStandIn;
import standin.http.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFragmentTest {
    /**
     * Static, so one broker serves all the tests. It is started with port 0, and stations connect
     * to the port read back through getPort.
     */
    private static MqttBrokerStandIn broker;

    private ApiStandIn api;
    private ActivityController<MainActivity> main;
    /**
     * Every station created by bindStation, kept so tearDown can disconnect each one from MQTT.
     */
    private final List<PowerStationStandIn> stations = new ArrayList<>();
    /**
     * The static header creator SmartRefreshLayout had before setUp replaced it. It is put back in
     * tearDown.
     */
    private Object headerCreator;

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
        Application app = RuntimeEnvironment.getApplication();
        ActivityStack.getInstance().init(app);
        // Disconnected before init, so a connection left by an earlier test does not carry over.
        MqttManager.getInstance().disconnect();
        MqttManager.getInstance().init(app);
        UserSession.clearSession();
        // Reset to an empty list because failed list requests fall back to this cache, as
        // failedCallShowsTheCachedDevicesOffline shows.
        UserSession.saveBindDevices(new ArrayList<>());
        // the pull-down header AppApplication gives every refresh layout
        headerCreator = ReflectionHelpers.getStaticField(SmartRefreshLayout.class, "sHeaderCreator");
        // Installs the app's own header, so the pull that autoRefresh starts behaves as it does in
        // the app.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> AppApplication.createRefreshHeader(app, context, layout));
    }

    @After
    public void tearDown() {
        if (main != null) {
            // Without destroy, this screen's fragments would still receive EventBus posts made in
            // the next test.
            main.destroy();
        }
        MqttManager.getInstance().disconnect();
        for (PowerStationStandIn station : stations) {
            station.disconnectMqtt();
        }
        UserSession.clearSession();
        UserSession.saveBindDevices(new ArrayList<>());
        // Makes the API server the base URL again, undoing the dx2.api.baseUrl property that the
        // failed-call tests point at an unreachable port.
        api.use();
        ReflectionHelpers.setStaticField(SmartRefreshLayout.class, "sHeaderCreator", headerCreator);
    }

    /** A station on the cloud (MQTT) bound to the logged-in user. */
    private PowerStationStandIn bindStation(String sn) {
        // The 3 here matches the bind key sent in the bind call below.
        PowerStationStandIn station = new PowerStationStandIn(sn, 3, new byte[]{9, 8, 7});
        stations.add(station);
        // Connected to the broker, so the station is online on the cloud and can publish the
        // events the tests send.
        station.connectMqtt("127.0.0.1", broker.getPort());
        // reportTo makes the station known to the API server, so the bind call and the device list
        // can find it.
        station.reportTo(api);
        call(new PostRequest(null).api(new DeviceBindApi().setDevId(sn).setBindKey(3)));
        return station;
    }

    private MainActivity startMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        return main.get();
    }

    /** Main for a new user with one device of a model the app does not know, once Home lists it. */
    private MainActivity startMainListingAFutureModel(String phone, String sn) {
        ScreenTestSupport.login(phone);
        api.registerDevice(sn, 42, "Future", 5);
        call(new PostRequest(null).api(new DeviceBindApi().setDevId(sn).setBindKey(5)));
        MainActivity screen = startMain();
        RecyclerView list = screen.findViewById(R.id.rv_device_list);
        // Returns only once the single row is listed, so callers can read row 0 at once.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        return screen;
    }

    @Test
    public void boundStationsAreListedAndFollowTheirEvents() throws Exception {
        ScreenTestSupport.login("13810010301");
        PowerStationStandIn station = bindStation("DX2HOME0001");
        MainActivity screen = startMain();
        RecyclerView list = screen.findViewById(R.id.rv_device_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Both the list and the banner must finish loading before any row is read.
        waitFor(() -> ((Banner) screen.findViewById(R.id.pager_banner)).getItemCount() == 2);
        assertEquals("Portable", text(row(list, 0), R.id.tv_device_name));
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.ll_online_state).getVisibility());
        // 80% is the station's battery level before any event is sent.
        assertEquals("80%", text(row(list, 0), R.id.tv_device_electricity));

        // the station's battery level and its cloud state come as events
        waitFor(() -> MqttManager.getInstance().isConnected());
        // Sets the station's rb value to 37, which sendElectricity then reports and the row shows
        // as 37%.
        station.set("rb", 37);
        sendUntil(station::sendElectricity, () -> "37%".equals(text(row(list, 0), R.id.tv_device_electricity)));
        // sendOnline(0) makes the row show the offline icon.
        sendUntil(() -> station.sendOnline(0), () -> row(list, 0).findViewById(R.id.iv_state_offline).getVisibility() == View.VISIBLE);

        // a device bound elsewhere shows after a pull to refresh
        PowerStationStandIn other = bindStation("DX2HOME0002");
        ((SmartRefreshLayout) screen.findViewById(R.id.srl_status_refresh)).autoRefresh();
        // the header's pull runs on the clock
        assertTrue(StartLoop.runUntil(() -> list.getAdapter().getItemCount() == 2, 15_000));

        // removed on the server: the notice names it and the list follows
        call(new PostRequest(null).api(new DeviceUnBindApi().setDeviceId("DX2HOME0002")));
        // The server unbind comes first. The MQTT unbind message then carries the name Camp, which
        // the notice shows.
        sendUntil(() -> other.sendUnbind("Camp"), () -> dialogShows("Camp has been removed from your account"));
        // Only DX2HOME0001 remains in the list.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        // a tap opens the panel of that device
        row(list, 0).performClick();
        Intent panel = shadowOf(screen).getNextStartedActivity();
        assertEquals(PortablePanelActivity.class.getName(), panel.getComponent().getClassName());
        // The panel's Intent carries the row's Bean as the parcelable extra deviceInfo.
        assertEquals("DX2HOME0001", ((UserDeviceListApi.Bean) panel.getParcelableExtra("deviceInfo")).devSn);
    }

    @Test
    public void anOfflineStationInBluetoothRangeShowsReachable() {
        // The scan, connect and advertise permissions are granted up front, so the screen can look
        // for the station over Bluetooth.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE);
        ScreenTestSupport.login("13810010306");
        // reported to the cloud but not on MQTT: offline there
        PowerStationStandIn station = new PowerStationStandIn("DX2HOME0006", 3, new byte[]{9, 8, 7});
        station.reportTo(api);
        call(new PostRequest(null).api(new DeviceBindApi().setDevId("DX2HOME0006").setBindKey(3)));
        BleStationLink link = new BleStationLink(station, "00:11:22:33:44:06");
        MainActivity screen = startMain();
        RecyclerView list = screen.findViewById(R.id.rv_device_list);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_state_offline).getVisibility());

        // assertTrue requires advertise() to report success before the row is checked.
        assertTrue(link.advertise());
        // Once the station is seen over Bluetooth, the row swaps the offline icon for the online
        // state and shows the station's 80%.
        waitFor(() -> row(list, 0).findViewById(R.id.ll_online_state).getVisibility() == View.VISIBLE);
        assertEquals("80%", text(row(list, 0), R.id.tv_device_electricity));
    }

    @Test
    public void unknownModelAsksToUpdateTheApp() {
        MainActivity screen = startMainListingAFutureModel("13810010302", "DX2HOME0003");
        RecyclerView list = screen.findViewById(R.id.rv_device_list);

        row(list, 0).performClick();
        // A model the app does not know gets the update prompt instead of opening a panel.
        assertTrue(dialogShows(screen.getString(R.string.control_device_version_tip)));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_confirm).performClick();
        Intent market = shadowOf(screen).getNextStartedActivity();
        // Only the VIEW action is checked, not where the Intent points.
        assertEquals(Intent.ACTION_VIEW, market.getAction());
    }

    @Test
    public void loggedOutShowsTheLoginPrompt() {
        MainActivity screen = startMain();
        // Without a login the status layout shows home_user_no_login, and its retry icon opens
        // LoginActivity.
        waitFor(() -> screen.getString(R.string.home_user_no_login).equals(statusText(screen)));
        screen.findViewById(R.id.layout_status).findViewById(R.id.iv_status_retry).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aListThatComesAfterLogoutLeavesTheLoginPrompt() {
        MainActivity screen = startMainListingAFutureModel("13810010307", "DX2HOME0007");
        RecyclerView list = screen.findViewById(R.id.rv_device_list);

        // the list is asked for again, and the user logs out (as Settings does) before it comes
        EventBus.getDefault().post(DeviceEvent.DeviceListRefreshEvent);
        // The session is cleared before LogoutEvent is posted, so the logout handling already
        // finds no session.
        UserSession.clearSession();
        EventBus.getDefault().post(DeviceEvent.LogoutEvent);
        okhttp3.Dispatcher calls = EasyConfig.getInstance().getClient().dispatcher();
        // Waits until OkHttp has no running or queued calls, so the late list answer has arrived.
        // The main looper is then idled so its callback runs before the checks.
        waitFor(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();

        // The late list must not replace the login prompt, fill the list or refill the cached
        // devices.
        assertEquals(screen.getString(R.string.home_user_no_login), statusText(screen));
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(UserSession.getBindDevices().isEmpty());
    }

    @Test
    public void noDeviceOffersToAddOne() {
        ScreenTestSupport.login("13810010303");
        MainActivity screen = startMain();
        // A logged-in user with no bound device sees home_device_list_no_data, and its retry icon
        // opens BluetoothNetTipsActivity.
        waitFor(() -> screen.getString(R.string.home_device_list_no_data).equals(statusText(screen)));
        screen.findViewById(R.id.layout_status).findViewById(R.id.iv_status_retry).performClick();
        assertEquals(BluetoothNetTipsActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedCallShowsTheCachedDevicesOffline() {
        ScreenTestSupport.login("13810010304");
        UserDeviceListApi.Bean cached = new UserDeviceListApi.Bean();
        cached.devSn = "DX2HOME0005";
        cached.devName = "Cached";
        cached.modelCode = 99;
        cached.devState = 1;
        cached.devStateShow = 1;
        List<UserDeviceListApi.Bean> cache = new ArrayList<>();
        cache.add(cached);
        // Saved as the cache that is read when the device list request fails.
        UserSession.saveBindDevices(cache);
        System.setProperty("dx2.api.baseUrl", "http://127.0.0.1:1/");
        MainActivity screen = startMain();
        SmartRefreshLayout refresh = screen.findViewById(R.id.srl_status_refresh);
        RecyclerView list = screen.findViewById(R.id.rv_device_list);
        // The private mEnableRefresh flag, read by reflection, is polled as the sign that the
        // failed load has finished.
        waitFor(() -> ReflectionHelpers.<Boolean>getField(refresh, "mEnableRefresh"));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Cached", text(row(list, 0), R.id.tv_device_name));
        // The entry is shown offline even though it was cached with devState 1.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_state_offline).getVisibility());
    }

    @Test
    public void failedCallWithoutCacheOffersRetry() {
        ScreenTestSupport.login("13810010305");
        System.setProperty("dx2.api.baseUrl", "http://127.0.0.1:1/");
        MainActivity screen = startMain();
        // status_layout_error_request appears when the request fails and nothing is cached.
        waitFor(() -> screen.getString(R.string.status_layout_error_request).equals(statusText(screen)));

        // Makes the API reachable again before the retry, so the retried request succeeds. With no
        // bound device, it then shows the no-data hint.
        api.use();
        screen.findViewById(R.id.layout_status).findViewById(R.id.iv_status_retry).performClick();
        waitFor(() -> screen.getString(R.string.home_device_list_no_data).equals(statusText(screen)));
    }

    private static String statusText(MainActivity screen) {
        TextView hint = screen.findViewById(R.id.layout_status).findViewById(R.id.iv_status_text);
        // Returns null when the hint view is missing or not shown, so waitFor keeps polling until
        // the text is both visible and equal.
        return hint == null || !hint.isShown() ? null : hint.getText().toString();
    }

    /** Sends a cloud event (again each second, as the subscription may still be on its way) until it shows. */
    private static void sendUntil(Runnable send, java.util.function.BooleanSupplier shown) {
        // A one-element array lets the lambda move the next send time forward. Starting at 0 makes
        // the first poll send at once.
        long[] next = {0};
        waitFor(() -> {
            if (System.currentTimeMillis() >= next[0]) {
                send.run();
                // Sends at most once a second. For example, polls at t and t + 300 ms send once,
                // and a poll at t + 1000 ms sends again.
                next[0] = System.currentTimeMillis() + 1000;
            }
            return shown.getAsBoolean();
        });
    }

    /** Whether the latest dialog is showing with this text. */
    static boolean dialogShows(String text) {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        // Searches the dialog's whole decor view tree, so the text may sit in any TextView of the
        // dialog, but it must match exactly.
        return dialog != null && dialog.isShowing() && hasText(dialog.getWindow().getDecorView(), text);
    }

    private static boolean hasText(View view, String text) {
        // Depth first: a TextView matches on exact text, and otherwise a ViewGroup's children are
        // searched in order.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static View row(RecyclerView list, int position) {
        // Measured and laid out at a fixed 1080 × 1920, so RecyclerView binds view holders.
        // Without this layout pass, findViewHolderForAdapterPosition can return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
