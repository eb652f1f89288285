/*
 * Handles a successful password reset from PasswordResetActivity. It shows a success toast, clears
 * the stored user session, and posts a logout event, all before navigating. Doing it in this order
 * means anything reacting to the event sees the cleared session, and the user must sign in again
 * with the new password.
 */
package com.melmerio.jackery.ui.activity.login;

import org.greenrobot.eventbus.EventBus;

import com.melmerio.dx2.R;
import com.melmerio.jackery.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;

import event.DeviceEvent;

import manager.ActivityStack;

import com.hjq.http.listener.OnHttpListener;

import com.hjq.toast.Toaster;
import app.data.UserSession;

public class ModifyPasswordCallback extends HttpCallback<HttpData<Void>> {

    public final PasswordResetActivity activity;

    public ModifyPasswordCallback(PasswordResetActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        Toaster.show(R.string.modify_password_successed);
        UserSession.clearSession();
        EventBus.getDefault().post(DeviceEvent.LogoutEvent);
        // 跳转到登录界面
        activity.startActivity(EmailLoginActivity.class);
        ActivityStack.getInstance().finishAllActivities();
    }
}
