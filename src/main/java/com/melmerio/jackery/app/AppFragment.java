/*
 * Base page for fragments that turns HTTP callbacks into the host AppActivity's loading dialog and
 * toasts. Each dialog method first checks the attached activity, so a call after detach does
 * nothing.
 */
package com.melmerio.jackery.app;

import com.melmerio.base.BaseFragment;
import com.melmerio.jackery.http.model.HttpData;

import action.ToastAction;

import androidx.viewbinding.ViewBinding;

import okhttp3.Call;

import com.hjq.http.listener.OnHttpListener;

/**
 * 业务页基类
 *
 */
public abstract class AppFragment<VB extends ViewBinding, A extends AppActivity> extends BaseFragment<VB, A> implements ToastAction, OnHttpListener<Object> {

    public void showDialog() {
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.showDialog();
    }

    public void hideDialog() {
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return;
        }
        activity.hideDialog();
    }

    public boolean isShowDialog() {
        AppActivity activity = getAttachActivity();
        if (activity == null) {
            return false;
        }
        return activity.isShowDialog();
    }

    @Override
    public void onStart(Call call) {
        showDialog();
    }

    @Override
    public void onEnd(Call call) {
        hideDialog();
    }

    @Override
    public void onSucceed(Object httpData) {
        // A successful result that is not HttpData is dropped without any toast.
        if(!(httpData instanceof HttpData)){
            return;
        }
        toast(((HttpData) httpData).getMessage());
    }

    @Override
    public void onFail(Exception e) {
        // The exception message is shown as it is, even when it is null.
        toast(e.getMessage());
    }
}
