/*
 * One test registers an account through the API, using the verification code ApiStandIn hands out
 * for that address, then drives EmailLoginActivity. The screen must reject a malformed address, an
 * unticked agreement box and a wrong password, leaving no session, before the right password logs
 * in and MainActivity opens.
 */
package com.melmerio.jackery.ui.activity.login;

import static com.melmerio.jackery.ui.ScreenTestSupport.call;
import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static com.melmerio.jackery.ui.activity.login.Screens.next;
import static com.melmerio.jackery.ui.activity.login.Screens.pass;
import static com.melmerio.jackery.ui.activity.login.Screens.tap;
import static com.melmerio.jackery.ui.activity.login.Screens.toastHas;
import static com.melmerio.jackery.ui.activity.login.Screens.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.GetVerificationCodeApi;
import com.melmerio.jackery.http.api.RegisterAccountApi;
import com.melmerio.jackery.ui.common.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.UserSession;
import standin.http.ApiStandIn;

/** Job 2: e-mail and password login through the encrypted auth/login, Main opens. */
@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    private final Screens mScreens = new Screens();
    private ApiStandIn mStandIn;

    @Before
    public void setUp() {
        // begin returns the ApiStandIn the test reads the code from; finishAll in tearDown closes
        // what the test opened.
        mStandIn = mScreens.begin();
    }

    @After
    public void tearDown() {
        mScreens.finishAll();
    }

    @Test
    public void addressAndPasswordLogIn() {
        String email = "mail-login@example.com";
        // The code is requested with the "register" purpose, and getCode looks it up by the same
        // address and purpose.
        call(new GetRequest(null).api(new GetVerificationCodeApi().setEmailAndMethod(email, "register")));
        call(new PostRequest(null).api(new RegisterAccountApi(email, "secret9", mStandIn.getCode(email, "register"))));

        EmailLoginActivity login = mScreens.open(EmailLoginActivity.class, null);
        EditText account = login.findViewById(R.id.et_account);
        EditText password = login.findViewById(R.id.et_login_password);

        // a bad address, then an unticked agreement box
        account.setText("mail-login.example.com");
        password.setText("secret9");
        tap(login, R.id.btn_get_verification_code);
        toastIs(login, R.string.common_email_input_error);
        account.setText(email);
        tap(login, R.id.btn_get_verification_code);
        toastIs(login, R.string.login_terms_un_select);

        // a wrong password: the stand-in's answer is shown
        ((CheckBox) login.findViewById(R.id.checkbox)).setChecked(true);
        password.setText("secret8");
        tap(login, R.id.btn_get_verification_code);
        toastHas("wrong");
        // Gives the failed request time to settle before checking that no session was created.
        pass(2000);
        assertFalse(UserSession.isLoggedIn());

        password.setText("secret9");
        tap(login, R.id.btn_get_verification_code);
        // Waits for MainActivity to start, then checks the session holds the registered address.
        next(MainActivity.class);
        assertTrue(UserSession.isLoggedIn());
        assertEquals(email, UserSession.getUserInfo().account);
    }
}
