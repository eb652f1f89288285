/*
 * Walks e-mail registration screen by screen: the register screen, the code screen and the
 * password screen, ending with MainActivity started and a session logged in. Screens opens and
 * finishes the activities, and its next helper takes each Intent from what the app itself started,
 * so every step proves that the previous screen moved on by itself. Each rejected input is checked
 * by the toast it raises before the right input is given.
 */
package com.melmerio.jackery.ui.activity.login;

import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static com.melmerio.jackery.ui.activity.login.Screens.next;
import static com.melmerio.jackery.ui.activity.login.Screens.pass;
import static com.melmerio.jackery.ui.activity.login.Screens.tap;
import static com.melmerio.jackery.ui.activity.login.Screens.toastHas;
import static com.melmerio.jackery.ui.activity.login.Screens.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melmerio.dx2.R;
import com.melmerio.jackery.ui.common.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.UserSession;
import standin.http.ApiStandIn;

/** Job 3: registration by e-mail, code and password, ending logged in on Main. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Keeps every screen opened through it, so tearDown can destroy them and reset the session and
     * the stored account.
     */
    private final Screens mScreens = new Screens();
    private ApiStandIn mStandIn;

    @Before
    public void setUp() {
        // begin also clears any session, so the test starts logged out.
        mStandIn = mScreens.begin();
    }

    @After
    public void tearDown() {
        mScreens.finishAll();
    }

    @Test
    public void registeredUserIsLoggedIn() {
        String email = "new-user@example.com";
        // Started the way the app starts it, from the application context. next then takes that
        // Intent back, so the screen gets whatever extras start puts in.
        EmailRegisterActivity.start(RuntimeEnvironment.getApplication(), "register");
        EmailRegisterActivity register = mScreens.open(EmailRegisterActivity.class, next(EmailRegisterActivity.class));
        EditText account = register.findViewById(R.id.et_account);

        // a bad address, then an unticked agreement box: no code is sent
        account.setText("new-user@");
        tap(register, R.id.btn_get_verification_code);
        toastIs(register, R.string.common_email_input_error);
        account.setText(email);
        tap(register, R.id.btn_get_verification_code);
        toastIs(register, R.string.login_terms_un_select);
        // getCode still returns null for this address, so neither refused tap reached the code
        // request.
        assertNull(mStandIn.getCode(email, "register"));

        ((CheckBox) register.findViewById(R.id.checkbox)).setChecked(true);
        tap(register, R.id.btn_get_verification_code);
        EmailVerificationCodeActivity check = mScreens.open(EmailVerificationCodeActivity.class,
                next(EmailVerificationCodeActivity.class));

        // a code too short, then a wrong one
        EditText code = check.findViewById(R.id.et_verification_code);
        code.setText("123");
        tap(check, R.id.btn_next);
        toastIs(check, R.string.common_code_error_hint);
        // Two seconds of looper time let the delayed work from the refused attempt run before the
        // next tap.
        pass(2000);
        String sent = mStandIn.getCode(email, "register");
        // A wrong code built to differ from the sent one: "222222" when the sent code is "111111",
        // otherwise "111111".
        code.setText(sent.equals("111111") ? "222222" : "111111");
        tap(check, R.id.btn_next);
        // Matched on part of the server's answer, which is not a string resource.
        toastHas("wrong");
        pass(2000);

        code.setText(sent);
        tap(check, R.id.btn_next);
        Intent toPassword = next(PasswordResetActivity.class);
        PasswordResetActivity password = mScreens.open(PasswordResetActivity.class, toPassword);

        // the two fields must agree
        EditText first = password.findViewById(R.id.first_pw);
        EditText second = password.findViewById(R.id.second_pw);
        first.setText("secret7");
        second.setText("secret6");
        tap(password, R.id.submit_bt);
        toastIs(password, R.string.common_password_input_unlike);

        second.setText("secret7");
        tap(password, R.id.submit_bt);
        // Main only has to be the next started activity; it is not opened before the session is
        // checked.
        next(MainActivity.class);
        assertTrue(UserSession.isLoggedIn());
        // All three screens of the flow finish once Main is started.
        assertTrue(register.isFinishing() && check.isFinishing() && password.isFinishing());
        assertEquals(email, UserSession.getUserInfo().account);
    }
}
