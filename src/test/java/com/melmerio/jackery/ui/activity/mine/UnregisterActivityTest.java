/*
 * Drives account cancellation against ApiStandIn, from the settings screen through the agreement
 * web page to the verification-code screen. A correct code logs the user out, finishes all three
 * screens and leaves the server refusing cancel codes for that phone. A wrong code keeps the
 * session and the screen. Every screen opened through open is recorded so tearDown can close it.
 * The session and the MQTT connection are then reset, so the next test starts logged out.
 */
package com.melmerio.jackery.ui.activity.mine;

import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.EditText;

import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.GetRequest;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.GetVerificationCodeApi;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.ui.activity.login.GuideLoginActivity;
import com.melmerio.jackery.ui.activity.login.VerificationCodeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.data.UserSession;
import mqtt.MqttManager;
import standin.http.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class UnregisterActivityTest {

    /**
     * Controllers of the screens opened through open, in opening order, all closed in tearDown.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : mScreens) {
            screen.close();
        }
        UserSession.clearSession();
        MqttManager.getInstance().disconnect();
    }

    @Test
    public void cancelEndsSessionAndStandInForgetsUser() {
        ApiStandIn standIn = ScreenTestSupport.start();
        String phone = "13800000611";
        ScreenTestSupport.login(phone);
        MineSettingActivity setting = open(MineSettingActivity.class, null);
        setting.findViewById(R.id.bar_sold_out).performClick();
        // The intent MineSettingActivity started is reused, so UnregisterActivity receives exactly
        // the extras the settings screen put in it.
        UnregisterActivity unregister = open(UnregisterActivity.class, shadowOf(setting).getNextStartedActivity());

        // the agreement page from the stand-in; the box is usable once it has loaded, next once ticked
        WebView page = unregister.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith(standIn.getBaseUrl() + "api/h5?type=CancellationAgreement"));
        View box = unregister.findViewById(R.id.cb_agreement);
        View next = unregister.findViewById(R.id.next_bt);
        assertFalse(box.isEnabled());
        // a part of the page (not the page itself) that fails to load leaves the box usable
        WebResourceRequest part = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> "isForMainFrame".equals(method.getName()) ? false : null);
        // The proxy answers false to isForMainFrame and null to every other method, so the client
        // sees a failure of a sub-resource, not of the page.
        shadowOf(page).getWebViewClient().onReceivedError(page, part, null);
        // Only onPageFinished enables the box; the sub-resource error just before it must not keep
        // it disabled.
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        assertTrue(box.isEnabled());
        assertFalse(next.isEnabled());
        box.performClick();
        assertTrue(next.isEnabled());

        next.performClick();
        // The verification screen is started after a network call, so the test polls until a start
        // is recorded instead of reading it at once.
        waitFor(() -> shadowOf(unregister).peekNextStartedActivity() != null);
        VerificationCodeActivity code = open(VerificationCodeActivity.class, shadowOf(unregister).getNextStartedActivity());
        ((EditText) code.findViewById(R.id.et_verification_code)).setText(standIn.getCode(phone, "cancel"));
        code.findViewById(R.id.btn_login).performClick();
        // Logout follows the cancel request's reply, so the session is polled; the toast, the
        // GuideLoginActivity start and the finishing screens are checked only afterwards.
        waitFor(() -> !UserSession.isLoggedIn());

        assertEquals(code.getString(R.string.unregister_successed), ShadowToast.getTextOfLatestToast());
        assertEquals(GuideLoginActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing() && unregister.isFinishing() && code.isFinishing());
        // A fresh cancel-code request for the same phone now fails with this message, which shows
        // the server dropped the account.
        assertEquals("This account is not registered", refusal(new GetRequest(null)
                .api(new GetVerificationCodeApi().setPhoneAndMethod(phone, "cancel"))));
    }

    @Test
    public void wrongCodeKeepsTheAccount() {
        ApiStandIn standIn = ScreenTestSupport.start();
        String phone = "13800000612";
        ScreenTestSupport.login(phone);
        // The code is requested directly, without the screens, so ApiStandIn holds a valid code to
        // compare against.
        ScreenTestSupport.call(new GetRequest(null).api(new GetVerificationCodeApi().setPhoneAndMethod(phone, "cancel")));
        String right = standIn.getCode(phone, "cancel");
        VerificationCodeActivity code = open(VerificationCodeActivity.class,
                new Intent().putExtra("account", phone).putExtra("cancel", "cancel"));

        ((EditText) code.findViewById(R.id.et_verification_code)).setText(right.equals("000000") ? "111111" : "000000");
        code.findViewById(R.id.btn_login).performClick();
        // String.valueOf turns a missing toast into "null", so the comparison never throws while
        // polling.
        waitFor(() -> "The verification code is wrong or has expired".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        assertTrue(UserSession.isLoggedIn());
        assertFalse(code.isFinishing());
    }

    /**
     * setup runs the activity through its creation and resume before the controller is returned;
     * it is recorded first so tearDown closes it even if setup throws.
     */
    private <A extends Activity> A open(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent);
        mScreens.add(controller);
        return controller.setup().get();
    }

    /** The message a request is refused with. */
    private static String refusal(GetRequest request) {
        // One-element arrays let the anonymous listener write values that this method reads after
        // waiting.
        String[] message = new String[1];
        boolean[] ended = new boolean[1];
        // The empty braces make an anonymous subclass of HttpCallback around the listener; the
        // wait is on onEnd, not on onFail.
        request.request(new HttpCallback<Object>(new OnHttpListener<Object>() {
            @Override
            public void onSucceed(Object result) {
            }

            @Override
            public void onFail(Exception e) {
                message[0] = e.getMessage();
            }

            @Override
            public void onEnd(okhttp3.Call call) {
                ended[0] = true;
            }
        }) {});
        waitFor(() -> ended[0]);
        // Stays null when the request succeeds, because only onFail fills the message.
        return message[0];
    }
}
