/*
 * Robolectric tests of MineFragment hosted in MainActivity. Each test signs in or not, opens the
 * activity on that fragment and taps its entries, then checks which activity was started, what the
 * header shows and which dialogs or toasts appear. The API object returned by
 * ScreenTestSupport.start() answers the app's requests. Tests that need a failure point the
 * base-URL system property at an unreachable port, and tearDown points it back with use() and
 * withdraws any published app version. Dialogs are found through ShadowDialog, and the QR dialog's
 * bitmap is decoded with ZXing to check its payload.
 */
package com.melmerio.jackery.ui.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;

import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppApplication;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.ui.activity.mine.AboutActivity;
import com.melmerio.jackery.ui.activity.mine.HelpActivity;
import com.melmerio.jackery.ui.activity.mine.LanSettingsActivity;
import com.melmerio.jackery.ui.activity.mine.MineSettingActivity;
import com.melmerio.jackery.ui.activity.mine.SharedActivity;
import com.melmerio.jackery.ui.activity.mine.TempUnitActivity;
import com.melmerio.jackery.ui.common.activity.LoginActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.data.UserSession;
import mqtt.MqttManager;
import standin.http.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private ApiStandIn mApi;
    /**
     * Null until openMineTab runs, which is why tearDown checks it before shutting the activity
     * down.
     */
    private ActivityController<MainActivity> mMain;
    /**
     * Root view of the MineFragment; tap finds the views it clicks here.
     */
    private View mTab;

    @Before
    public void setUp() {
        mApi = ScreenTestSupport.start();
        // the headers the app sends with every request
        AppApplication.initHttpClient(RuntimeEnvironment.getApplication());
        // Every test starts signed out; tests that need a user call ScreenTestSupport.login
        // themselves.
        UserSession.clearSession();
    }

    @After
    public void tearDown() {
        // Dismisses every dialog still shown, so none carries over into the next test's
        // ShadowDialog lookups.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        if (mMain != null) {
            mMain.pause().stop().destroy();
        }
        UserSession.clearSession();
        MqttManager.getInstance().disconnect();
        // Undoes publishAppVersion, and use() restores the base URL that the failure tests
        // redirect to port 1.
        mApi.withdrawAppVersion();
        mApi.use();
    }

    private void openMineTab() {
        Application app = RuntimeEnvironment.getApplication();
        // The fragmentClass extra makes MainActivity open on MineFragment; setup() drives the
        // activity through create, start and resume.
        mMain = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("fragmentClass", MineFragment.class)).setup();
        // The fragment may not be attached or have a view yet when setup returns, so the wait
        // lasts until both exist.
        ScreenTestSupport.waitFor(() -> mine() != null && mine().getView() != null);
        mTab = mine().getView();
    }

    private Fragment mine() {
        // Looks the fragment up by type among the activity's top-level fragments, and gives null
        // until it is added.
        for (Fragment f : mMain.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f;
            }
        }
        return null;
    }

    /** The last shown dialog holding a view (a loading dialog may show over it). */
    private static Dialog dialogWith(int id) {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog back and skips dismissed ones, so a dialog shown over
        // another does not hide the one holding the view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(id) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    private String tap(int id) {
        mTab.findViewById(id).performClick();
        // The condition is already true, so the wait ends on its first check; it is here for the
        // processing waitFor does before that check.
        ScreenTestSupport.waitFor(() -> true);
        // getNextStartedActivity removes the intent it returns, so each tap sees only the next
        // launch; null means the tap started nothing.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void signedInHeaderEntriesAndShareQr() throws Exception {
        ScreenTestSupport.login("13700000081");
        UserSession.UserInfo user = UserSession.getUserInfo();
        openMineTab();

        // Signed in, the header shows the session's nickname and the settings link, and the login
        // button is hidden.
        assertEquals(user.nickName, ((TextView) mTab.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, mTab.findViewById(R.id.tv_setting_userinfo).getVisibility());
        assertEquals(View.GONE, mTab.findViewById(R.id.tv_login).getVisibility());

        assertEquals(MineSettingActivity.class.getName(), tap(R.id.layout_user_info));
        assertEquals(SharedActivity.class.getName(), tap(R.id.tv_shared));
        assertEquals(HelpActivity.class.getName(), tap(R.id.bar_help));
        assertEquals(TempUnitActivity.class.getName(), tap(R.id.temperature_bar));
        assertEquals(LanSettingsActivity.class.getName(), tap(R.id.lan_bar));
        assertEquals(AboutActivity.class.getName(), tap(R.id.bar_about));

        // The result is not checked, because this entry opens a dialog instead of an activity.
        tap(R.id.tv_qr_code);
        // the QR area shows from the start; the image comes with the answer
        ScreenTestSupport.waitFor(() -> dialogWith(R.id.qr_ll) != null
                && ((ImageView) dialogWith(R.id.qr_ll).findViewById(R.id.iv_qr_code)).getDrawable() != null);
        ImageView image = dialogWith(R.id.qr_ll).findViewById(R.id.iv_qr_code);
        // The drawable is read back as row-major ARGB pixels, with the width as the row stride,
        // for ZXing's luminance source.
        Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // PURE_BARCODE tells the reader that the image holds only the code with no surrounding
        // content, which suits a generated bitmap.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        // The QR text is JSON; it must carry the signed-in user's id and some qrCodeId.
        Map<?, ?> code = new Gson().fromJson(text, Map.class);
        assertEquals(user.userId, code.get("userId"));
        assertNotNull(code.get("qrCodeId"));
    }

    @Test
    public void aFailedQrLoadOffersARetry() {
        ScreenTestSupport.login("13700000082");
        openMineTab();
        // no server there
        System.setProperty(ApiStandIn.PROPERTY_BASE_URL, "http://127.0.0.1:1/v1/");
        tap(R.id.tv_qr_code);
        ScreenTestSupport.waitFor(() -> dialogWith(R.id.qr_fail_ll) != null
                && dialogWith(R.id.qr_fail_ll).findViewById(R.id.qr_fail_ll).getVisibility() == View.VISIBLE);
        Dialog dialog = dialogWith(R.id.qr_fail_ll);
        // While the failure view shows, the QR area stays hidden.
        assertEquals(View.GONE, dialog.findViewById(R.id.qr_ll).getVisibility());

        // Restores the base URL before the retry tap, so the second request succeeds.
        mApi.use();
        // Tapping the failure area retries; on success the QR area shows and the failure view
        // hides.
        dialog.findViewById(R.id.qr_fail_ll).performClick();
        ScreenTestSupport.waitFor(() -> dialog.findViewById(R.id.qr_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, dialog.findViewById(R.id.qr_fail_ll).getVisibility());
    }

    @Test
    public void signedOutEntriesAskForLogin() {
        openMineTab();
        // Signed out, the name line shows the login hint string and the login button is visible.
        assertEquals(mMain.get().getString(R.string.mine_un_login_hint_title),
                ((TextView) mTab.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, mTab.findViewById(R.id.tv_login).getVisibility());

        // Entries that need an account start LoginActivity, while Help opens without one.
        assertEquals(LoginActivity.class.getName(), tap(R.id.layout_user_info));
        assertEquals(LoginActivity.class.getName(), tap(R.id.tv_qr_code));
        assertEquals(LoginActivity.class.getName(), tap(R.id.tv_shared));
        assertEquals(LoginActivity.class.getName(), tap(R.id.tv_login));
        assertEquals(HelpActivity.class.getName(), tap(R.id.bar_help));
    }

    @Test
    public void checkUpdateShowsTheOfferedVersion() {
        // Publishes a version code one above the running app's so that the check offers it; the
        // name comes back in the dialog with a V prefix, and the notes come back as given.
        mApi.publishAppVersion(AppUtils.getAppVersionCode() + 1, "9.9.9", 1, "Fixes");
        openMineTab();
        tap(R.id.bar_version_update);
        ScreenTestSupport.waitFor(() -> dialogWith(R.id.tv_version) != null);
        Dialog update = dialogWith(R.id.tv_version);
        assertTrue(update.isShowing());
        assertEquals("V9.9.9", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        assertEquals("Fixes", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        // The close icon dismisses the dialog.
        update.findViewById(R.id.iv_close).performClick();
        assertFalse(update.isShowing());
    }

    @Test
    public void checkUpdateWithoutANewerVersionSaysSo() {
        // a published version no newer than the app's is not offered
        mApi.publishAppVersion(AppUtils.getAppVersionCode(), AppUtils.getAppVersionName(), 1, "Fixes");
        openMineTab();
        tap(R.id.bar_version_update);
        String noUpdate = mMain.get().getString(R.string.update_no_update);
        // The toast is the only result: the wait ends once the latest toast carries the no-update
        // text, and no update dialog appears.
        ScreenTestSupport.waitFor(() -> noUpdate.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialogWith(R.id.tv_version));
    }

    @Test
    public void aFailedUpdateCheckSaysThereIsNoUpdate() {
        mApi.publishAppVersion(AppUtils.getAppVersionCode() + 1, "9.9.9", 1, "Fixes");
        openMineTab();
        // no server there
        System.setProperty(ApiStandIn.PROPERTY_BASE_URL, "http://127.0.0.1:1/v1/");
        // A failed request ends the same way as a check with nothing newer: the no-update toast
        // and no dialog, even though a newer version is published.
        tap(R.id.bar_version_update);
        String noUpdate = mMain.get().getString(R.string.update_no_update);
        ScreenTestSupport.waitFor(() -> noUpdate.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(dialogWith(R.id.tv_version));
    }
}
