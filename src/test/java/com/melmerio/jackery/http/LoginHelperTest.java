package com.melmerio.jackery.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.DxLoginApi;
import com.melmerio.jackery.http.api.GetVerificationCodeApi;
import com.melmerio.jackery.http.api.LoginApi;
import com.melmerio.jackery.http.api.RegisterAccountApi;
import com.melmerio.widget.view.SubmitButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.binding.StatusLayoutBinding;
import app.data.UserSession;
import app.login.LoginHelper;
import standin.http.ApiStandIn;

/** Both logins through LoginHelper on a screen leave the user logged in with the answer's user info. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginHelperTest {

    /**
     * An AppActivity with empty initView and initData over a bare status layout, so the only work
     * it runs is what the tests call on it through LoginHelper.
     */
    public static final class LoginScreen extends AppActivity<StatusLayoutBinding> implements LoginHelper {
        @Override
        public StatusLayoutBinding getViewBinding() {
            return StatusLayoutBinding.inflate(getLayoutInflater());
        }

        @Override
        public void initView() {}

        @Override
        public void initData() {}
    }

    private ApiStandIn mStandIn;
    private LoginScreen mScreen;

    @Before
    public void setUp() {
        mStandIn = ApiTestSupport.start();
        // setup() takes the activity through create, start and resume, so the helper runs on a
        // live screen.
        mScreen = Robolectric.buildActivity(LoginScreen.class).setup().get();
    }

    @Test
    public void passwordLoginLeavesTheUserLoggedIn() throws Exception {
        String email = "helper@example.com";
        SessionApiTest.send(new GetRequest(null).api(new GetVerificationCodeApi().setEmailAndMethod(email, "register")));
        SessionApiTest.send(new PostRequest(null).api(new RegisterAccountApi(email, "secret1", mStandIn.getCode(email, "register"))));
        LoginApi.LoginBean bean = new LoginApi.LoginBean();
        bean.setAccount(email);
        bean.setPassword("secret1");
        bean.setLoginType(LoginApi.LoginBean.LOGIN_TYPE_PASSWORD);

        mScreen.loginWithAccount(mScreen, bean, new SubmitButton(mScreen));
        // The login answer lands on the main looper; await idles it for up to 15 s until
        // isLoggedIn holds, and otherwise fails the test.
        ApiTestSupport.await(UserSession::isLoggedIn);

        UserSession.UserInfo user = UserSession.getUserInfo();
        assertEquals(email, user.account);
        // Both fields must be non-empty, which shows the helper stored the answer's data and not
        // just the account.
        assertTrue(user.appUserName.length() > 0 && user.mqttPassWord.length() > 0);
    }

    @Test
    public void smsCodeLoginLeavesTheUserLoggedIn() throws Exception {
        String phone = "13800000002";
        // The code is requested with the "login" method, the same method that getCode is asked for
        // on the next line.
        SessionApiTest.send(new GetRequest(null).api(new GetVerificationCodeApi().setPhoneAndMethod(phone, "login")));

        mScreen.loginWithDx(mScreen, new DxLoginApi(phone, mStandIn.getCode(phone, "login")), new SubmitButton(mScreen));
        ApiTestSupport.await(UserSession::isLoggedIn);

        assertEquals(phone, UserSession.getUserInfo().phone);
        assertTrue(UserSession.getUserInfo().appUserName.length() > 0);
    }
}
