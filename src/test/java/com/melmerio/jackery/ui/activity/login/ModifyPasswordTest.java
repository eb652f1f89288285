/*
 * Drives the password-change flow through real activities under Robolectric: the
 * forgotten-password path from the e-mail login screen, the change from settings while logged in,
 * and the refusal of an unregistered address. Each test opens its screens through open, which
 * records every ActivityController in mScreens, so tearDown can close them and the tests can check
 * that every screen opened on the way is finishing. codeAndNewPassword carries both successful
 * paths through their shared part, from the code screen to the new password. setUp saves the
 * stored account; tearDown restores it, clears the session and disconnects MQTT, so each test
 * starts from the same state.
 */
package com.melmerio.jackery.ui.activity.login;

import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.GetVerificationCodeApi;
import com.melmerio.jackery.http.api.RegisterAccountApi;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.jackery.ui.activity.mine.MineSettingActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.data.PrefsStore;
import app.data.UserSession;
import mqtt.MqttManager;
import standin.http.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class ModifyPasswordTest {

    /**
     * Every controller built by open, in order. tearDown closes each one, and the finishing checks
     * walk all of them, so a screen opened any other way escapes both.
     */
    private final List<ActivityController<?>> mScreens = new ArrayList<>();
    /**
     * Set in setUp from ScreenTestSupport.start(). The tests read the verification code issued for
     * an address and action with getCode(email, action).
     */
    private ApiStandIn mStandIn;
    /**
     * The PrefsStore account from before the test, written back in tearDown so a login or
     * registration here does not leak into the next test.
     */
    private String mAccountBefore;

    @Before
    public void setUp() {
        mStandIn = ScreenTestSupport.start();
        mAccountBefore = PrefsStore.getUserAccount();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : mScreens) {
            screen.close();
        }
        UserSession.clearSession();
        PrefsStore.setUserAccount(mAccountBefore);
        // Drops the MQTT link a login may have opened, so the next test does not start with it.
        MqttManager.getInstance().disconnect();
    }

    @Test
    public void forgottenPasswordIsReplaced() {
        String email = "forgot@example.com";
        // The account is created through the API calls rather than the screens, so it exists with
        // a known old password before any screen opens.
        register(email, "old-secret-1");
        EmailLoginActivity first = open(EmailLoginActivity.class, null);
        first.findViewById(R.id.tv_forget_password).performClick();
        // The forget-password tap must start a screen with type "modify". That Intent is handed on
        // as it is, so the next screen opens exactly as the app started it.
        Intent modify = shadowOf(first).getNextStartedActivity();
        assertEquals("modify", modify.getStringExtra("type"));
        EmailRegisterActivity forgot = open(EmailRegisterActivity.class, modify);
        type(forgot, R.id.et_account, email);
        forgot.findViewById(R.id.btn_get_verification_code).performClick();

        PasswordResetActivity reset = codeAndNewPassword(forgot, email, "new-secret-2");
        // one login screen, the new one, and none of the screens of the way there
        for (ActivityController<?> screen : mScreens) {
            // The assertion message is the class name of the screen that is still alive when the
            // check fails.
            assertTrue(screen.get().getClass().getSimpleName(), screen.get().isFinishing());
        }
        // The login screen is opened from the Intent that reset started. It joins mScreens only
        // after the finishing check, so it is not part of that check.
        EmailLoginActivity login = open(EmailLoginActivity.class, shadowOf(reset).getNextStartedActivity());

        // the old password no longer logs in, the new one does
        logIn(login, email, "old-secret-1");
        // String.valueOf turns a missing toast into "null", so the comparison keeps waiting
        // instead of throwing.
        waitFor(() -> "The account or password is wrong".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(UserSession.isLoggedIn());
        // A fresh login screen, because logIn toggles the agreement box and would untick it on the
        // screen already used.
        EmailLoginActivity again = open(EmailLoginActivity.class, null);
        logIn(again, email, "new-secret-2");
        waitFor(UserSession::isLoggedIn);
        assertEquals(email, UserSession.getUserInfo().account);
    }

    @Test
    public void passwordChangedFromSettingsEndsTheSession() {
        String email = "change@example.com";
        register(email, "old-secret-3");
        // Logs in directly through ScreenTestSupport, so Main opens with a session already
        // present.
        ScreenTestSupport.login(email);
        MainActivity main = open(MainActivity.class, null);
        // Home's first device-list answer (no device) lands first: after the password change has
        // ended the token, it would come back refused and toast over the success message
        ScreenTestSupport.waitForHomeHint(main, R.string.home_device_list_no_data);
        MineSettingActivity setting = open(MineSettingActivity.class, null);
        setting.findViewById(R.id.update_pwd_sb).performClick();

        PasswordResetActivity reset = codeAndNewPassword(setting, email, "new-secret-4");
        // After a successful change, reset starts the e-mail login screen here too, even though
        // the flow began in settings.
        assertEquals(EmailLoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        // nothing of the ended session stays under the login screen
        for (ActivityController<?> screen : mScreens) {
            assertTrue(screen.get().getClass().getSimpleName(), screen.get().isFinishing());
        }
    }

    @Test
    public void unknownAddressGetsNoCode() {
        // The same "modify" type the forget-password link passes, with no login screen before it.
        EmailRegisterActivity forgot = open(EmailRegisterActivity.class, new Intent().putExtra("type", "modify"));
        type(forgot, R.id.et_account, "nobody@example.com");
        forgot.findViewById(R.id.btn_get_verification_code).performClick();
        waitFor(() -> "This account is not registered".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // One more second of looper time lets any delayed work after the refusal run, so the
        // checks below see the screen as it settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(forgot.findViewById(R.id.et_account).isEnabled());
        assertNull(shadowOf(forgot).getNextStartedActivity());
    }

    /** From the screen that asked for the code: the e-mail code screen, then the new password twice. */
    private PasswordResetActivity codeAndNewPassword(Activity from, String email, String password) {
        // Each poll advances the main looper by 200 ms, so delayed replies can land.
        // peekNextStartedActivity does not consume the Intent, so getNextStartedActivity below
        // still gets it.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(from).peekNextStartedActivity() != null;
        });
        Intent next = shadowOf(from).getNextStartedActivity();
        // Both entry points must pass the action "modify" and the typed e-mail, the same pair the
        // code is looked up under below.
        assertEquals("modify", next.getStringExtra("action"));
        assertEquals(email, next.getStringExtra("email"));
        EmailVerificationCodeActivity code = open(EmailVerificationCodeActivity.class, next);
        type(code, R.id.et_verification_code, mStandIn.getCode(email, "modify"));
        code.findViewById(R.id.btn_next).performClick();
        waitFor(() -> shadowOf(code).peekNextStartedActivity() != null);

        PasswordResetActivity reset = open(PasswordResetActivity.class, shadowOf(code).getNextStartedActivity());
        type(reset, R.id.first_pw, password);
        type(reset, R.id.second_pw, password);
        reset.findViewById(R.id.submit_bt).performClick();
        // Success shows as two effects together: the session has ended and reset has started a
        // next screen. The toast must then still be the success message, and it fails if a later
        // toast covered it.
        waitFor(() -> !UserSession.isLoggedIn() && shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals(reset.getString(R.string.modify_password_successed), ShadowToast.getTextOfLatestToast());
        return reset;
    }

    private void logIn(EmailLoginActivity login, String email, String password) {
        type(login, R.id.et_account, email);
        type(login, R.id.et_login_password, password);
        // A click toggles the box, so this assumes a screen whose box starts unticked. The last
        // tap is the one the tests expect to log in.
        login.findViewById(R.id.checkbox).performClick();
        login.findViewById(R.id.btn_get_verification_code).performClick();
    }

    /**
     * The code request must come before registration, so getCode has a register code for the
     * address.
     */
    private void register(String email, String password) {
        ScreenTestSupport.call(new GetRequest(null).api(new GetVerificationCodeApi().setEmailAndMethod(email, "register")));
        ScreenTestSupport.call(new PostRequest(null).api(new RegisterAccountApi(email, password, mStandIn.getCode(email, "register"))));
    }

    /**
     * The controller is recorded before setup, which takes the screen through create, start and
     * resume, so tearDown also closes a screen whose setup threw.
     */
    private <A extends Activity> A open(Class<A> screen, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent);
        mScreens.add(controller);
        return controller.setup().get();
    }

    /**
     * Sets the text directly, without key events; text watchers on the field still run.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }
}
