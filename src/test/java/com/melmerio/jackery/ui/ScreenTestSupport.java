package com.melmerio.jackery.ui;

import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import androidx.annotation.StringRes;

import com.blankj.utilcode.util.Utils;
import com.hjq.toast.Toaster;
import com.hjq.http.EasyConfig;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.DxLoginApi;
import com.melmerio.jackery.http.api.GetVerificationCodeApi;
import com.melmerio.jackery.http.model.HttpData;
import com.melmerio.jackery.http.model.RequestHandler;
import com.melmerio.jackery.http.model.RequestServer;
import com.melmerio.jackery.widget.common.StatusLayout;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.data.UserSession;
import okhttp3.OkHttpClient;
import standin.http.ApiStandIn;

/** The API stand-in with the HTTP set-up AppApplication makes, a login, and waiting on the main looper. */
public final class ScreenTestSupport {

    private static ApiStandIn sStandIn;

    private ScreenTestSupport() {}

    public static synchronized ApiStandIn start() {
        if (sStandIn == null) {
            sStandIn = ApiStandIn.start();
        }
        sStandIn.use();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        MMKV.initialize(app);
        // The client is rebuilt on each start(), so no earlier test's configuration remains. The
        // interceptor reads the token for each request, so a token saved after start() is still
        // sent. Retry count 0 makes a failure report at once.
        EasyConfig.with(new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build())
                .setServer(new RequestServer())
                .setHandler(new RequestHandler(app))
                .setInterceptor((request, params, headers) -> headers.put("token", UserSession.getToken()))
                .setRetryCount(0)
                .into();
        return sStandIn;
    }

    /** Sets the toasts up as AppApplication does; the answer puts back the set-up found before. */
    public static Runnable initToaster(Application app) {
        // These three static fields are read through reflection before Toaster.init overwrites
        // them. The Runnable that is returned writes the saved values back, so later tests find
        // Toaster as it was.
        String[] fields = {"sApplication", "sStrategy", "sStyle"};
        Object[] found = new Object[fields.length];
        for (int i = 0; i < fields.length; i++) {
            found[i] = ReflectionHelpers.getStaticField(Toaster.class, fields[i]);
        }
        Toaster.init(app);
        return () -> {
            for (int i = 0; i < fields.length; i++) {
                ReflectionHelpers.setStaticField(Toaster.class, fields[i], found[i]);
            }
        };
    }

    /** Logs in (SMS code) as phone; the session then carries its token. */
    public static String login(String phone) {
        call(new GetRequest(null).api(new GetVerificationCodeApi().setPhoneAndMethod(phone, "login")));
        // The SMS login's data comes back untyped and is cast to a map, whose named fields fill
        // the UserInfo below.
        java.util.Map<String, Object> user = call(new PostRequest(null).api(new DxLoginApi(phone, sStandIn.getCode(phone, "login"))));
        // what LoginHelper keeps of the answer
        UserSession.saveUserInfo(new UserSession.UserInfo((String) user.get("userId"), (String) user.get("account"),
                (String) user.get("appUserName"), (String) user.get("mqttPassWord"), (String) user.get("nickname"),
                (String) user.get("mobPhone"), (String) user.get("avatar")));
        // This method saves no token; the value returned is whatever the session holds after the
        // login call.
        return UserSession.getToken();
    }

    /** Sends a request and gives its envelope's data; fails on an error. */
    @SuppressWarnings("unchecked")
    public static <T> T call(BaseRequest<?> request) {
        // Arrays instead of plain locals, because the anonymous listener can only capture
        // effectively final variables. answer[0] holds the result and answer[1] the error.
        Object[] answer = new Object[2];
        boolean[] ended = new boolean[1];
        request.request(new HttpCallback<HttpData<Object>>(new OnHttpListener<Object>() {
            @Override
            public void onSucceed(Object result) {
                answer[0] = result;
            }

            @Override
            public void onFail(Exception e) {
                answer[1] = e;
            }

            @Override
            public void onEnd(okhttp3.Call call) {
                ended[0] = true;
            }
        }) {});
        // The HTTP answer is posted to the main looper, so onEnd runs only while waitFor idles it.
        waitFor(() -> ended[0]);
        assertNull(answer[1]);
        // A success with no result returns null; otherwise the envelope's data is cast unchecked
        // to the caller's T.
        return answer[0] == null ? null : (T) ((HttpData<Object>) answer[0]).getData();
    }

    /** Waits until Home's status layout on Main shows hintRes (for example once its device-list answer has landed). */
    public static void waitForHomeHint(Activity main, @StringRes int hintRes) {
        String hint = main.getString(hintRes);
        // The view is looked up again on each poll. String.valueOf turns a null hint into "null",
        // so the comparison fails instead of throwing.
        waitFor(() -> hint.equals(String.valueOf(((StatusLayout) main.findViewById(R.id.layout_status)).getHint())));
    }

    /** Runs the main looper until condition holds (15 s at most). */
    public static void waitFor(BooleanSupplier condition) {
        // The deadline uses the wall clock, because HTTP runs on real threads. idle() runs what is
        // due on the main looper without moving its clock. The 5 ms sleep lets those threads post
        // their results, and an interrupt fails the test.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
