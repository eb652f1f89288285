/*
 * Checks the AspectJ behaviour woven into real app classes, under Robolectric. The tests cover
 * single-click throttling in a woven dialog and in a hand-guarded one, which classes carry
 * weaving, that each aspect instance loads, and that the network check blocks opening the browser
 * screen while offline. setUp resets the single-click aspect's shared state and creates a
 * TempUnitActivity to host the dialogs.
 */
package com.melmerio.jackery.aop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.hjq.toast.Toaster;
import com.melmerio.dx2.R;
import com.melmerio.jackery.ui.activity.mine.TempUnitActivity;
import com.melmerio.jackery.ui.common.activity.BrowserActivity;

import org.aspectj.lang.Aspects;
import org.junit.Before;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import app.dialog.BottomMenu;
import app.dialog.QrCodeDialogs;
import manager.ActivityStack;
import ui.dialog.UpdateDialogs;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AopTest {

    /**
     * Host activity, created anew before each test.
     */
    private TempUnitActivity activity;

    @Before
    public void setUp() {
        // The aspect is one instance shared by all tests. Its last-click time and tag are cleared
        // through weaver-made setters, so a click left over from an earlier test cannot swallow
        // the first tap here.
        SingleClickAspect aspect = SingleClickAspect.aspectOf();
        SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(aspect, 0);
        SingleClickAspect.ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(aspect, null);
        // MMKV is initialised before the activity is created.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(TempUnitActivity.class);
    }

    @Test
    public void wovenSingleClickDropsSecondTapWithinInterval() throws Exception {
        int[] confirms = {0};
        BottomMenu.Builder menu = new BottomMenu.Builder(activity).setItems(Arrays.asList("1", "2", "3"))
                .setListener((dialog, item, position) -> confirms[0]++);
        menu.show();
        View confirm = menu.findViewById(R.id.tv_ui_confirm);
        // Two taps in a row: the second falls inside the throttle interval and is dropped.
        confirm.performClick();
        confirm.performClick();
        assertEquals(1, confirms[0]);
        // Waits 1.1 s of real time, longer than the interval the aspect measures, so the third tap
        // passes.
        Thread.sleep(1100);
        confirm.performClick();
        assertEquals(2, confirms[0]);
    }

    @Test
    public void handWovenSingleClickRunsItsGuardOnce() throws Exception {
        UpdateDialogs.UpdateDialog update = new UpdateDialogs.UpdateDialog(activity);
        update.show();
        // The submit button starts an activity when its guard lets the tap through.
        // getNextStartedActivity consumes the recorded intent, so each check sees only the latest
        // tap.
        update.submitButton.performClick();
        assertNotNull("first tap passes", shadowOf(activity).getNextStartedActivity());
        update.submitButton.performClick();
        assertNull("second tap within the interval dropped", shadowOf(activity).getNextStartedActivity());
        Thread.sleep(1100);
        update.submitButton.performClick();
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void handWovenClassesAreNotWoven() throws Exception {
        // BottomMenu.Builder gets its guard from the weaver. The other two classes carry
        // hand-written guards and must not be woven.
        assertTrue(woven(BottomMenu.Builder.class));
        assertFalse(woven(UpdateDialogs.UpdateDialog.class));
        assertFalse(woven(QrCodeDialogs.Builder.class));
        // every aspect loads (a weaver-made accessor clashing with a hand-written one fails here)
        for (Class<?> aspect : new Class<?>[] {SingleClickAspect.class, CheckNetAspect.class, CheckLoginAspect.class,
                PermissionsAspect.class, LogAspect.class}) {
            assertNotNull(Aspects.aspectOf(aspect));
        }
    }

    /** The weaver marks each class it wove with a WeaverState attribute. */
    private static boolean woven(Class<?> clazz) throws Exception {
        // For BottomMenu.Builder the name is app.dialog.BottomMenu$Builder, giving
        // BottomMenu$Builder.class. getResourceAsStream resolves that name relative to the class's
        // own package.
        String file = clazz.getName().substring(clazz.getName().lastIndexOf('.') + 1) + ".class";
        try (InputStream in = clazz.getResourceAsStream(file)) {
            // ISO-8859-1 maps each byte to exactly one char, so the attribute name stored in the
            // class file shows up as plain text whatever the other bytes are.
            return new String(in.readAllBytes(), StandardCharsets.ISO_8859_1).contains("org.aspectj.weaver.WeaverState");
        }
    }

    @Test
    public void checkNetShowsHintAndSkipsBodyWhenOffline() {
        Application app = RuntimeEnvironment.getApplication();
        // Set up before the call, since the offline path reports through a toast.
        ActivityStack.getInstance().init(app);
        Toaster.init(app);
        ConnectivityManager manager = app.getSystemService(ConnectivityManager.class);
        // A null active network makes the app see no connection.
        shadowOf(manager).setActiveNetworkInfo(null);
        BrowserActivity.start(activity, "http://127.0.0.1/page", "Page");
        // Offline, the body of start never runs, so no activity is recorded and the network hint
        // toast is the only effect.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(app.getString(R.string.common_network_hint), ShadowToast.getTextOfLatestToast());

        // A connected Wi-Fi network lets the same call through to start BrowserActivity.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        BrowserActivity.start(activity, "http://127.0.0.1/page", "Page");
        assertEquals(BrowserActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
