/*
 * Handles a successful account registration by calling back into PasswordResetActivity.login(),
 * which signs the new account in with the password just chosen. Failures are left to the
 * HttpCallback base and its listener.
 */
package com.melmerio.jackery.ui.activity.login;

import com.melmerio.jackery.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;

import com.hjq.http.listener.OnHttpListener;

public class RegisterAccountCallback extends HttpCallback<HttpData<Void>> {

    public final PasswordResetActivity activity;

    public RegisterAccountCallback(PasswordResetActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        activity.login();
    }
}
