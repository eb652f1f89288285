/*
 * Lets every toast through: intercept answers false for every ToastParams value, null included.
 */
package com.melmerio.jackery.other;

import com.hjq.toast.ToastParams;
import com.hjq.toast.config.IToastInterceptor;

public final class PassThroughToastInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(ToastParams params) {
        return false;
    }
}
