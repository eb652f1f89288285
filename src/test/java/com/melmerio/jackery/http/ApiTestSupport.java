package com.melmerio.jackery.http;

import com.hjq.http.listener.OnHttpListener;
import com.melmerio.jackery.ui.ScreenTestSupport;

import standin.http.ApiStandIn;

/** Starts the API stand-in and installs the HTTP configuration that AppApplication.initHttpClient installs. */
final class ApiTestSupport {

    private ApiTestSupport() {}

    static ApiStandIn start() {
        return ScreenTestSupport.start();
    }

    /** Runs the main looper until the condition holds (at most 15 s). */
    static void await(java.util.function.BooleanSupplier condition) {
        ScreenTestSupport.waitFor(condition);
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
