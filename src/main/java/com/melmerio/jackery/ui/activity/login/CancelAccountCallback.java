/*
 * Handles a successful account-cancellation request. It tells the user, clears the stored session
 * and broadcasts the logout event. It then opens the guide login page and finishes the other
 * activities.
 */
package com.melmerio.jackery.ui.activity.login;

import org.greenrobot.eventbus.EventBus;

import com.melmerio.dx2.R;
import com.melmerio.jackery.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;

import event.DeviceEvent;

import manager.ActivityStack;

import com.hjq.http.listener.OnHttpListener;

import app.data.UserSession;

public class CancelAccountCallback extends HttpCallback<HttpData<Void>> {

    private final VerificationCodeActivity activity;

    public CancelAccountCallback(VerificationCodeActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<Void> data) {
        activity.toast(R.string.unregister_successed);
        //清空用户session
        UserSession.clearSession();
        //注销后触发事件
        EventBus.getDefault().post(DeviceEvent.LogoutEvent);
        //跳转登录页
        activity.startActivity(GuideLoginActivity.class);
        // Runs after the login page has been started and names that page's class when clearing the
        // stack.
        ActivityStack.getInstance().finishAllActivities(GuideLoginActivity.class);
    }
}
