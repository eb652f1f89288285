package com.melmerio.jackery.http;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.hjq.http.EasyConfig;
import com.hjq.http.listener.OnHttpListener;
import com.melmerio.jackery.http.model.RequestHandler;
import com.melmerio.jackery.http.model.RequestServer;
import com.tencent.mmkv.MMKV;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

import app.data.UserSession;
import okhttp3.OkHttpClient;
import standin.http.ApiStandIn;

/** Starts the API stand-in and installs the HTTP configuration that AppApplication.initHttpClient installs. */
final class ApiTestSupport {

    private static ApiStandIn sStandIn;

    private ApiTestSupport() {}

    static synchronized ApiStandIn start() {
        if (sStandIn == null) {
            sStandIn = ApiStandIn.start();
        }
        sStandIn.use();
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app);
        MMKV.initialize(app);
        EasyConfig.with(new OkHttpClient.Builder().readTimeout(10, TimeUnit.SECONDS).build())
                .setServer(new RequestServer())
                .setHandler(new RequestHandler(app))
                .setInterceptor((request, params, headers) -> headers.put("token", UserSession.getToken()))
                .setRetryCount(0)
                .into();
        return sStandIn;
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("no answer");
        }
    }

    /** Keeps what a request reported; await() runs the main looper until onEnd. */
    static final class Outcome implements OnHttpListener<Object> {
        Object result;
        Exception error;
        private boolean mEnded;

        @Override
        public void onSucceed(Object result) {
            this.result = result;
        }

        @Override
        public void onFail(Exception e) {
            error = e;
        }

        @Override
        public void onEnd(okhttp3.Call call) {
            mEnded = true;
        }

        Outcome await() throws InterruptedException {
            ApiTestSupport.await(() -> mEnded);
            return this;
        }
    }
}
