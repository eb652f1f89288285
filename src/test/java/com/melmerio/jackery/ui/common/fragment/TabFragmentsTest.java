/*
 * Robolectric tests that add OfficialFragment and ShareFragment directly into a running
 * MainActivity and check what each one builds. setUp records the privacy-agreement flag, sets it
 * to true and initialises app services before building the activity. tearDown destroys the
 * activity, disconnects MQTT, clears the session and writes the saved flag back, so the preference
 * is left as it was found.
 */
package com.melmerio.jackery.ui.common.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppApplication;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.ui.common.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.data.PrefsStore;
import app.data.UserSession;
import mqtt.MqttManager;

/** The official and share tabs shown in the main screen, their host. */
@RunWith(RobolectricTestRunner.class)
public class TabFragmentsTest {

    /**
     * The flag as it stood before the test, restored in tearDown.
     */
    private boolean agreed;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        ScreenTestSupport.start();
        agreed = PrefsStore.isPrivacyAgreed();
        PrefsStore.setPrivacyAgreed(true);
        AppApplication.initAppServices();
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @After
    public void tearDown() {
        main.destroy();
        MqttManager.getInstance().disconnect();
        UserSession.clearSession();
        PrefsStore.setPrivacyAgreed(agreed);
    }

    private void show(androidx.fragment.app.Fragment fragment) {
        // Adds the fragment over the activity's content root synchronously, then waits until it
        // has a view to query.
        main.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ScreenTestSupport.waitFor(() -> fragment.getView() != null);
    }

    @Test
    public void officialTabOpensItsPageInABrowserBelowTheStatusBar() {
        OfficialFragment official = OfficialFragment.newInstance();
        show(official);
        // The official tab puts a BrowserFragment into its own fragment_container; the lookup goes
        // through the activity's fragment manager and waits for the fragment to appear.
        ScreenTestSupport.waitFor(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        BrowserFragment browser = (BrowserFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The browser's view must sit directly inside the official tab's container.
        assertTrue(official.getView().findViewById(R.id.fragment_container) == browser.getView().getParent());
        // The Tencent WebView wraps a view; getView() yields the system WebView here, whose
        // Robolectric shadow records the last URL loaded.
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) browser.getView().findViewById(R.id.wv_browser_view)).getView();
        assertEquals("https://m.brand.example/storage.html", shadowOf(page).getLastLoadedUrl());
        // The spacer view_bar is sized to the status bar height, so the page starts below the bar.
        assertEquals(BarUtils.getStatusBarHeight(), official.getView().findViewById(R.id.view_bar).getLayoutParams().height);
    }

    @Test
    public void shareTabShowsItsLabel() {
        ShareFragment share = ShareFragment.newInstance();
        show(share);
        assertEquals(main.get().getString(R.string.home_nav_share) + " Fragment",
                ((TextView) share.getView().findViewById(R.id.tv_hint)).getText().toString());
    }
}
