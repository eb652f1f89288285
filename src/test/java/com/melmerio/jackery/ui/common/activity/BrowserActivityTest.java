/*
 * Drives BrowserActivity under Robolectric by calling its WebViewClient and WebChromeClient
 * callbacks by hand on the shadow of the WebView underneath. After each callback it checks the
 * progress bar, the status layout, the title bar and the shadow's reload and go-back counters. The
 * single test is one ordered scenario: the load with its headers, progress and title, then pull to
 * refresh, then an error and its retry, then back navigation. Each step relies on the screen state
 * the step before it left.
 */
package com.melmerio.jackery.ui.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.melmerio.dx2.R;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.widget.common.StatusLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import app.data.UserSession;

@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void thePageLoadsWithItsHeadersAndShowsProgressErrorsRetryAndHistory() {
        String url = ScreenTestSupport.start().getBaseUrl() + "api/faqDetail?faqId=1";
        // Saved before the screen starts, so the load made at creation can send it as the token
        // header checked below.
        UserSession.saveToken("page-token");
        Activity caller = Robolectric.setupActivity(Activity.class);
        // start only records an Intent on the caller's shadow. The screen is then built from that
        // Intent, so it sees the same extras a real start would pass.
        BrowserActivity.start(caller, url, "");
        BrowserActivity screen = Robolectric.buildActivity(BrowserActivity.class, shadowOf(caller).getNextStartedActivity())
                .setup().get();

        // the engine under the app's web view (the system one where X5 is not installed)
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(R.id.wv_browser_view)).getView();
        ShadowWebView web = shadowOf(page);
        assertEquals(url, web.getLastLoadedUrl());
        Map<String, String> headers = web.getLastAdditionalHttpHeaders();
        assertEquals("page-token", headers.get("token"));
        // Only the two values are compared with each other, so the test holds for whatever
        // language value the screen chooses.
        assertEquals(headers.get("lang"), headers.get("Accept-Language"));
        StatusLayout status = screen.findViewById(R.id.hl_browser_hint);
        // The status layout is already showing before any page callback has run.
        assertTrue(status.isShow());

        ProgressBar progress = screen.findViewById(R.id.pb_browser_progress);
        web.getWebViewClient().onPageStarted(page, url, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        web.getWebChromeClient().onProgressChanged(page, 80);
        assertEquals(80, progress.getProgress());
        // A progress report of 80 hides the status layout that was shown at load.
        assertTrue(!status.isShow());
        web.getWebChromeClient().onReceivedTitle(page, "Charging");
        assertEquals("Charging", String.valueOf(screen.getTitleBar().getTitle()));
        web.getWebViewClient().onPageFinished(page, url);
        assertEquals(View.GONE, progress.getVisibility());

        // pull to refresh reloads the page
        int reloads = web.getReloadInvocations();
        ((SmartRefreshLayout) screen.findViewById(R.id.sl_browser_refresh)).autoRefresh();
        // autoRefresh animates on the main looper, so the clock must run forward for the refresh
        // callback, and the reload it triggers, to fire.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(reloads + 1, web.getReloadInvocations());

        // an error shows the error layout, whose retry reloads
        web.getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertTrue(status.isShow());
        // The count is taken again here because the refresh step has already added one reload.
        int before = web.getReloadInvocations();
        status.findViewById(R.id.iv_status_retry).performClick();
        assertEquals(before + 1, web.getReloadInvocations());

        // back goes through the page history before it closes the screen
        web.setCanGoBack(true);
        // onKeyDown is called directly, so only the screen's key handler is exercised, not
        // dispatch through the window.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The shadow counts goBack calls from zero, so exactly one back press went to the page
        // history instead of closing the screen.
        assertEquals(1, web.getGoBackInvocations());
    }
}
