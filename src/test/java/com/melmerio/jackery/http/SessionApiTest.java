package com.melmerio.jackery.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.hjq.http.exception.TokenException;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.melmerio.jackery.http.api.GetVerificationCodeApi;
import com.melmerio.jackery.http.api.LoginApi;
import com.melmerio.jackery.http.api.RegisterAccountApi;
import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.melmerio.jackery.http.model.HttpData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import app.data.UserSession;
import standin.http.ApiStandIn;

/** A refused password login (encrypted payload) and a refused token, through the api classes against the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionApiTest {

    private ApiStandIn mStandIn;

    @Before
    public void setUp() {
        mStandIn = ApiTestSupport.start();
    }

    @Test
    public void aWrongPasswordFailsWithTheServersMessage() throws Exception {
        String email = "login@example.com";
        send(new GetRequest(null).api(new GetVerificationCodeApi().setEmailAndMethod(email, "register")));
        send(new PostRequest(null).api(new RegisterAccountApi(email, "secret1", mStandIn.getCode(email, "register"))));

        // The account was registered with secret1, so secret2 has to be refused, and the error
        // carries the server's message text.
        ApiTestSupport.Outcome wrong = login(email, "secret2");
        assertEquals("The account or password is wrong", wrong.error.getMessage());
        // The token is still empty after the refused login, so a failed login leaves no session
        // behind.
        assertEquals("", UserSession.getToken());
    }

    @Test
    public void aRefusedTokenFailsTheCallAndEndsTheSession() throws Exception {
        // The interceptor set up in ScreenTestSupport.start reads the token on every request, so
        // this unknown value goes out in the "token" header.
        UserSession.saveToken("not-a-token");
        ApiTestSupport.Outcome outcome = new ApiTestSupport.Outcome();
        // The empty body {} creates an anonymous subclass, so the HttpData type argument stays in
        // the class signature, where reflection can read it.
        new GetRequest(null).api(new UserDeviceListApi())
                .request(new HttpCallback<HttpData<List<UserDeviceListApi.Bean>>>(outcome) {});

        assertTrue(outcome.await().error instanceof TokenException);
        assertEquals("Please log in again", outcome.error.getMessage());
        // Besides failing the call with a TokenException, the refusal clears the stored token to
        // "".
        assertEquals("", UserSession.getToken());
    }

    /** The password login as LoginHelper.loginWithAccount builds it. */
    private static ApiTestSupport.Outcome login(String account, String password) throws InterruptedException {
        LoginApi.LoginBean bean = new LoginApi.LoginBean();
        bean.setAccount(account);
        bean.setPassword(password);
        bean.setLoginType(LoginApi.LoginBean.LOGIN_TYPE_PASSWORD);
        // A fresh random key for each login: the bean is encrypted with it, and the key itself is
        // sent encrypted with RSA.
        String key = UserSession.createRandomKey();
        ApiTestSupport.Outcome outcome = new ApiTestSupport.Outcome();
        new PostRequest(null).api(new LoginApi()
                        .setAesEncryptData(LoginApi.LoginBean.encryptBeanWithAes(bean, key))
                        .setRsaForAesKey(LoginApi.LoginBean.encryptWithRsa(key)))
                .request(new HttpCallback<HttpData<LoginApi.Bean>>(outcome) {});
        return outcome.await();
    }

    /**
     * Sends any request, waits for onEnd and fails the test if an error was reported; the answer's
     * data is dropped.
     */
    static void send(com.hjq.http.request.BaseRequest<?> request) throws InterruptedException {
        ApiTestSupport.Outcome outcome = new ApiTestSupport.Outcome();
        request.request(new HttpCallback<HttpData<Void>>(outcome) {});
        assertNull(outcome.await().error);
    }
}
