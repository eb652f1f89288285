/*
 * Sends a verification code to an email address or phone number, and checks a code the user
 * entered. Each request reports its outcome through empty default hooks, which an implementing
 * screen overrides as needed. A showProgress flag decides whether the base callback's start
 * handling runs at all. Sending goes through GetRequest, and checking goes through PostRequest.
 */
package app.login;

import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.CheckVerificationCodeApi;
import com.melmerio.jackery.http.api.GetVerificationCodeApi;
import com.melmerio.jackery.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;

import app.action.ActionHost;

import okhttp3.Call;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

/**
 * 验证码操作逻辑
 */
public interface VerificationHelper extends ActionHost {

    /** 发送验证码 */
    default void sendVerificationCode(
            AppActivity activity,
            String type,
            String method,
            String account,
            boolean showProgress) {
        GetVerificationCodeApi api = new GetVerificationCodeApi();
        // Only the exact string "email" selects the email path; any other value, null included, is
        // sent as a phone number with the same method.
        if ("email".equals(type)) {
            api.setEmailAndMethod(account, method);
        } else {
            api.setPhoneAndMethod(account, method);
        }

        new GetRequest(activity).api(api).request(new HttpCallback<HttpData>(activity) {
            @Override
            public void onStart(Call call) {
                // When showProgress is false, super.onStart is skipped, so the base callback's
                // start handling never runs for this request.
                if (showProgress) {
                    super.onStart(call);
                }
            }

            @Override
            public void onSucceed(HttpData data) {
                // The hook receives the account the caller passed in, not anything read from the
                // response body.
                onSendVerificationCodeSuccess(account);
            }

            @Override
            public void onFail(Exception e) {
                // Base failure handling runs first, then the hook, so overrides see the failure
                // after it has already been reported.
                super.onFail(e);
                onSendVerificationCodeFailed();
            }
        });
    }

    /** 验证验证码 */
    default void checkVerificationCode(
            AppActivity activity,
            CheckVerificationCodeApi api,
            boolean showProgress) {
        new PostRequest(activity).api(api).request(new HttpCallback<HttpData>(activity) {
            @Override
            public void onStart(Call call) {
                // Same rule as sending: without showProgress, the base start handling is bypassed.
                if (showProgress) {
                    super.onStart(call);
                }
            }

            @Override
            public void onSucceed(HttpData data) {
                onCheckVerificationCodeSuccess();
            }

            @Override
            public void onFail(Exception e) {
                // The failure hook covers both network errors and a rejected code, because both
                // arrive through onFail.
                super.onFail(e);
                onCheckVerificationCodeFailed();
            }
        });
    }

    /** 发送验证码成功回调 */
    default void onSendVerificationCodeSuccess(String account) {}

    /** 发送验证码失败回调 */
    default void onSendVerificationCodeFailed() {}

    /** 验证码正确 */
    default void onCheckVerificationCodeSuccess() {}

    /** 验证码校验失败 */
    default void onCheckVerificationCodeFailed() {}
}
