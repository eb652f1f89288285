/*
 * Answers false from intercept for every ToastParams value, null included.
 */
package com.melmerio.jackery.other;

import com.hjq.toast.ToastParams;
import com.hjq.toast.config.IToastInterceptor;

public final class ItemAcceptFilter implements IToastInterceptor {

    @Override
    public boolean intercept(ToastParams data) {
        return false;
    }
}
