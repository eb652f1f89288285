/*
 * Follows phone login with an SMS code from LoginActivity to the Mine tab of MainActivity. It
 * checks the two refusals that send no code, the resend countdown, a code that is too short, a
 * wrong code and then the right one, after which the session's nickname must be shown on Mine.
 * Screens supplies the taps, the looper time and the started Intents. The codes come from the
 * ApiStandIn that begin returns, read with getCode(phone, "login").
 */
package com.melmerio.jackery.ui.activity.login;

import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static com.melmerio.jackery.ui.activity.login.Screens.next;
import static com.melmerio.jackery.ui.activity.login.Screens.pass;
import static com.melmerio.jackery.ui.activity.login.Screens.tap;
import static com.melmerio.jackery.ui.activity.login.Screens.toastHas;
import static com.melmerio.jackery.ui.activity.login.Screens.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melmerio.dx2.R;
import com.melmerio.jackery.ui.common.activity.LoginActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.UserSession;
import standin.http.ApiStandIn;

/** Job 1: phone login with an SMS code, from LoginActivity to the user's name on the Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginTest {

    private final Screens mScreens = new Screens();
    private ApiStandIn mStandIn;

    @Before
    public void setUp() {
        mStandIn = mScreens.begin();
    }

    @After
    public void tearDown() {
        mScreens.finishAll();
    }

    @Test
    public void codeLoginOpensMainWithTheNameOnMine() {
        String phone = "13800000901";
        LoginActivity login = mScreens.open(LoginActivity.class, null);
        EditText account = login.findViewById(R.id.et_account);

        // a number of 10 digits, then an unticked agreement box: no code is sent
        account.setText("1380000090");
        tap(login, R.id.btn_get_verification_code);
        toastIs(login, R.string.common_phone_input_error);
        account.setText(phone);
        tap(login, R.id.btn_get_verification_code);
        toastIs(login, R.string.login_terms_un_select);
        // getCode returns null here, so no code was requested for this number.
        assertNull(mStandIn.getCode(phone, "login"));

        ((CheckBox) login.findViewById(R.id.cb_privacy_agreement)).setChecked(true);
        tap(login, R.id.btn_get_verification_code);
        // The code screen is opened from the Intent the login screen started.
        VerificationCodeActivity code = mScreens.open(VerificationCodeActivity.class, next(VerificationCodeActivity.class));

        // the code can be sent again once the countdown has run out
        String first = mStandIn.getCode(phone, "login");
        TextView resend = code.findViewById(R.id.view_countdown);
        // Disabled while the countdown runs. After 61 seconds of looper time it is enabled again,
        // so the countdown lasts no longer than that.
        assertFalse(resend.isEnabled());
        pass(61_000);
        assertTrue(resend.isEnabled());
        tap(code, R.id.view_countdown);
        // A new request starts a new countdown and disables the view again.
        waitFor(() -> !resend.isEnabled());
        toastIs(code, R.string.common_code_send_hint);
        // The resend replaced the code stored for this number, so the getCode call below reads the
        // newer one.
        assertNotEquals(first, mStandIn.getCode(phone, "login"));

        // a code too short is refused on the screen
        EditText codeEdit = code.findViewById(R.id.et_verification_code);
        codeEdit.setText("123");
        tap(code, R.id.btn_login);
        toastIs(code, R.string.common_code_error_hint);
        pass(2000);

        // a wrong code: the stand-in's answer is shown and nobody is logged in
        String sent = mStandIn.getCode(phone, "login");
        // Whichever of the two fixed codes the sent one is not, so the code is guaranteed to be
        // wrong.
        codeEdit.setText(sent.equals("111111") ? "222222" : "111111");
        tap(code, R.id.btn_login);
        toastHas("wrong");
        pass(2000);
        assertFalse(UserSession.isLoggedIn());

        codeEdit.setText(sent);
        tap(code, R.id.btn_login);
        // Main is opened from the Intent the code screen started after a correct code.
        MainActivity main = mScreens.open(MainActivity.class, next(MainActivity.class));
        assertTrue(UserSession.isLoggedIn());
        assertTrue(login.isFinishing() && code.isFinishing());
        RecyclerView navigation = main.findViewById(R.id.rv_home_navigation);
        // The navigation list binds its rows after layout, so the test waits for position 1, the
        // entry whose click brings up the page holding tv_user_name.
        waitFor(() -> navigation.findViewHolderForAdapterPosition(1) != null);
        navigation.findViewHolderForAdapterPosition(1).itemView.performClick();
        String name = UserSession.getUserInfo().nickName;
        // A non-empty name keeps the equality below from passing against an empty view.
        assertTrue(name.length() > 0);
        assertEquals(name, ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
    }
}
