/*
 * Exercises the device settings screen reached from the portable panel, using a StationRig that
 * bundles ApiStandIn, the broker, the station and the opened screens. setUp builds the rig for
 * this test's serial and owner phone, sets the output to 120 and connects the station to MQTT.
 * openSettings waits until the panel shows that output before it taps the settings icon, so each
 * settings screen starts after a status has been received. The helpers find dialogs, turn menu
 * wheels, read bar values and list the logged-in user's devices, and tearDown closes the rig.
 */
package com.melmerio.jackery.ui.activity.portable;

import static com.melmerio.jackery.ui.ScreenTestSupport.call;
import static com.melmerio.jackery.ui.StationRig.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.DeviceShareBindApi;
import com.melmerio.jackery.http.api.QrCodeApi;
import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.ui.StationRig;
import com.melmerio.jackery.ui.common.activity.BrowserActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;
import com.melmerio.jackery.ui.common.activity.PdfViewActivity;
import com.melmerio.widget.layout.SettingBar;
import com.melmerio.zxing.android.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import adapter.DeviceListAdapter;
import mqtt.MqttManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PortableSettingActivityTest {
    // the API stand-in lives as long as the JVM: each test its own station and users
    private static int sTest;
    /**
     * Field initialisers run in order, so each instance bumps sTest once before the phones use it;
     * for sTest 1 they give DX2SET0001, 13800000711 and 13800000751.
     */
    private final String sn = "DX2SET000" + ++sTest;
    private final String owner = "138000007" + (10 + sTest);
    private final String friend = "138000007" + (50 + sTest);
    /**
     * A new rig for every test, closed in tearDown.
     */
    private StationRig rig;
    /**
     * Set by openSettings to the panel behind the settings, so tests can check it after changes.
     */
    private PortablePanelActivity panel;

    @Before
    public void setUp() throws Exception {
        rig = new StationRig(sn, owner);
        rig.station.set("op", 120);
        // The station connects after op is set, so its first MQTT status already carries 120.
        rig.station.connectMqtt("127.0.0.1", rig.broker.getPort());
    }

    @After
    public void tearDown() {
        rig.close();
    }

    /** The panel of the logged-in user's station, once it shows the station's status, and its settings. */
    private PortableSettingActivity openSettings(UserDeviceListApi.Bean device) {
        return openSettings(rig.openPanel(device));
    }

    private PortableSettingActivity openSettings(PortablePanelActivity panel) {
        this.panel = panel;
        TextView output = panel.findViewById(R.id.tv_output);
        // Builds the exact text the panel shows for 120 from the app's own format string, so the
        // wait does not fix the unit text in the test.
        String shown = String.format(panel.getString(R.string.device_unit_w_format), "120");
        // contentEquals compares against the CharSequence the view holds, with no conversion.
        await(() -> shown.contentEquals(output.getText()));
        panel.findViewById(R.id.iv_setting).performClick();
        // rig.next takes the settings activity that the panel started.
        return rig.next(panel, PortableSettingActivity.class);
    }

    private static Dialog dialog() {
        // Dialogs can open after a network or MQTT round trip, so the latest shown dialog is
        // polled for.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm() {
        dialog().findViewById(R.id.tv_ui_confirm).performClick();
    }

    /** Turns the bottom menu's wheel to {@code position} and confirms. */
    private static void pick(int position) {
        Dialog menu = dialog();
        RecyclerView wheel = menu.findViewById(R.id.rv_menu_list);
        // scrollToPosition only asks for a layout, so the menu's decor view is laid out to place
        // the rows before confirming.
        wheel.scrollToPosition(position);
        StationRig.layout(menu.getWindow().getDecorView());
        menu.findViewById(R.id.tv_ui_confirm).performClick();
    }

    private static String value(Activity screen, int bar) {
        return String.valueOf(((SettingBar) screen.findViewById(bar)).getValue());
    }

    /**
     * Depth-first and includes the root: returns the first view of the type, or null when there is
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Lists the logged-in user's devices as raw maps from ApiStandIn.
     */
    private static List<Map<String, Object>> devices() {
        return call(new GetRequest(null).api(new UserDeviceListApi()));
    }

    @Test
    public void renameReachesTheServerAndThePanelTitleThenUnbindClosesBothAndHomeReloads() {
        // The station is bound before the home screen opens, so its list shows exactly one device.
        rig.bind();
        MainActivity main = rig.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        RecyclerView home = main.findViewById(R.id.rv_device_list);
        await(() -> home.getAdapter().getItemCount() == 1);
        // Forces a layout so the home list has a row view to click.
        StationRig.layout(home);
        home.getChildAt(0).performClick();
        PortableSettingActivity settings = openSettings(rig.next(main, PortablePanelActivity.class));

        settings.findViewById(R.id.bar_update_nickname).performClick();
        // The name is sent padded with spaces and is expected back without them, so it is trimmed
        // before it is stored.
        find(dialog().getWindow().getDecorView(), EditText.class).setText("  Camping box ");
        confirm();
        await(() -> "Camping box".equals(value(settings, R.id.bar_update_nickname)));
        assertEquals("Camping box", ((TextView) panel.findViewById(R.id.tv_device_name)).getText().toString());
        assertEquals("Camping box", devices().get(0).get("devNickname"));
        // Home's reload after the rename lands before the unbind's reload goes out
        await(() -> "Camping box".equals(((DeviceListAdapter) home.getAdapter()).getItem(0).devNickname));

        settings.findViewById(R.id.btn_unbind).performClick();
        confirm();
        // Unbinding finishes both the settings and the panel behind them.
        await(() -> settings.isFinishing() && panel.isFinishing());
        assertTrue(devices().isEmpty());
        await(() -> home.getAdapter().getItemCount() == 0);
    }

    @Test
    public void menusAndSuperChargeChangeTheStationAndShowItsState() {
        PortableSettingActivity settings = openSettings(rig.bind());
        await(MqttManager.getInstance()::isConnected);
        // labels and values are parallel arrays: picking position 2 must show labels[2] and send
        // values[2].
        String[] labels = settings.getResources().getStringArray(R.array.time_rule2_content);
        int[] values = settings.getResources().getIntArray(R.array.time_rule2_data);

        settings.findViewById(R.id.bar_auto_shutdown_time).performClick();
        pick(2);
        await(() -> labels[2].equals(value(settings, R.id.bar_auto_shutdown_time)));
        assertEquals(values[2], rig.station.get("ast"));

        settings.findViewById(R.id.bar_energy_saving_setting).performClick();
        pick(3);
        await(() -> labels[3].equals(value(settings, R.id.bar_energy_saving_setting)));
        assertEquals(values[3], rig.station.get("pm"));

        // super charge asks first, then the switch follows the station
        CheckBox superCharge = settings.findViewById(R.id.checkbox_super_charge);
        superCharge.performClick();
        // Still unchecked after the tap, because a confirmation dialog comes first.
        assertFalse(superCharge.isChecked());
        confirm();
        await(superCharge::isChecked);
        assertEquals(1, rig.station.get("sfc"));
        // While super charge is on, bar_charge_setting is hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.bar_charge_setting).getVisibility());
        // Switching super charge off needs no confirm call; the box unchecks once the station
        // reports sfc 0.
        superCharge.performClick();
        await(() -> !superCharge.isChecked());
        assertEquals(0, rig.station.get("sfc"));
    }

    @Test
    public void serialManualSpecificationAndAScannedShareQr() {
        // The friend logs in to fetch a share QR, then the owner logs back in to bind the station
        // and later scan that QR.
        ScreenTestSupport.login(friend);
        Map<String, Object> qr = call(new GetRequest(null).api(new QrCodeApi()));
        ScreenTestSupport.login(owner);
        PortableSettingActivity settings = openSettings(rig.bind());
        ShadowActivity shadow = shadowOf(settings);

        settings.findViewById(R.id.ll_device_sn).performClick();
        ClipboardManager clipboard = (ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the serial row copies sn to the clipboard and shows the copy_success toast.
        assertEquals(sn, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(settings.getString(R.string.copy_success), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.bar_manual).performClick();
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent manual = shadow.getNextStartedActivity();
        assertEquals(PdfViewActivity.class.getName(), manual.getComponent().getClassName());
        // The manual URL comes from ProductInstructionApi and must appear in the extras of the
        // PdfViewActivity start.
        String url = call(new GetRequest(null).api(new com.melmerio.jackery.http.api.ProductInstructionApi(sn)));
        assertTrue(manual.getExtras().toString().contains(url));

        settings.findViewById(R.id.bar_device_specification).performClick();
        Intent page = shadow.getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        // The specification link is the base URL with its /v1/ segment removed, plus the static
        // page path and lang, and it carries devSn.
        assertTrue(page.getExtras().toString().contains(rig.api.getBaseUrl().replace("/v1/", "/") + "api/static/specifications.html?lang="));
        assertTrue(page.getExtras().toString().contains("&devSn=" + sn));

        // the friend's share QR, scanned: after the confirm the friend has the station
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        // Camera and image permissions are granted first, so the tap starts CaptureActivity for a
        // result.
        settings.findViewById(R.id.bar_scan_shared).performClick();
        ShadowActivity.IntentForResult scan = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scan result is JSON text holding the qrCodeId and userId of the friend's QR.
        shadow.receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.KEY_CODED_CONTENT,
                "{\"qrCodeId\":\"" + qr.get("qrCodeId") + "\",\"userId\":\"" + qr.get("userId") + "\"}"));
        confirm();
        // The friend's list is polled, since the share can land after confirm returns.
        ScreenTestSupport.login(friend);
        await(() -> devices().size() == 1);
        // Numbers in the raw map come back as doubles, so level 2 reads 2.0.
        assertEquals(2.0, devices().get(0).get("level"));
    }

    @Test
    public void aScannedCodeThatIsNoShareQrIsRefused() {
        PortableSettingActivity settings = openSettings(rig.bind());
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES);
        settings.findViewById(R.id.bar_scan_shared).performClick();
        ShadowActivity shadow = shadowOf(settings);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.KEY_CODED_CONTENT, "https://example.org/not-a-share"));
        // Any scanned content that is not a share QR ends in the qr_code_exception toast.
        assertEquals(settings.getString(R.string.qr_code_exception), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSharedUserSeesTheReducedScreen() {
        UserDeviceListApi.Bean owned = rig.bind();
        ScreenTestSupport.login(friend);
        Map<String, Object> qr = call(new GetRequest(null).api(new QrCodeApi()));
        ScreenTestSupport.login(owner);
        // The owner shares the station with the friend's QR directly through DeviceShareBindApi,
        // so no scan is needed.
        call(new PostRequest(null).api(new DeviceShareBindApi().setDevId(owned.devId).setQrCodeId((String) qr.get("qrCodeId"))));
        ScreenTestSupport.login(friend);
        Map<String, Object> shared = devices().get(0);
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // The friend's raw device map is turned into a Bean through Gson, the same way bindStation
        // does it.
        PortableSettingActivity settings = openSettings(gson.fromJson(gson.toJson(shared), UserDeviceListApi.Bean.class));

        for (int id : new int[]{R.id.bar_scan_shared, R.id.bar_super_charge, R.id.bar_charge_setting,
                R.id.bar_battery_setting, R.id.view_owner_only, R.id.bar_auto_shutdown_time,
                R.id.bar_energy_saving_setting, R.id.bar_firmware_upgrade}) {
            // The resource entry name is the failure message, so a failing check names the view
            // that stayed visible.
            assertEquals(settings.getResources().getResourceEntryName(id), View.GONE, settings.findViewById(id).getVisibility());
        }
        // A shared user can still see the nickname and unbind, but cannot edit the nickname.
        assertFalse(((SettingBar) settings.findViewById(R.id.bar_update_nickname)).isEditable());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.btn_unbind).getVisibility());
    }

    @Test
    public void withoutAStatusTheStationRowsSayOffline() {
        // The station leaves MQTT before binding, so no status ever reaches the screens.
        rig.station.disconnectMqtt();
        UserDeviceListApi.Bean device = rig.bind();
        // A plain Activity is opened only to start the settings from, without the panel.
        Activity home = rig.open(new Intent(RuntimeEnvironment.getApplication(), Activity.class), Activity.class);
        // Starts the settings directly, with null and View.GONE as the last two arguments.
        PortableSettingActivity.start(home, device, null, View.GONE);
        PortableSettingActivity settings = rig.next(home, PortableSettingActivity.class);

        settings.findViewById(R.id.bar_auto_shutdown_time).performClick();
        assertEquals(settings.getString(R.string.setting_offline_hint), ShadowToast.getTextOfLatestToast());
        // The offline hint replaces the menu, so no dialog is shown at all.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
