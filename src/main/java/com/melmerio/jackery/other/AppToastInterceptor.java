/* Logs every toast the app shows (through Timber) and lets all of them through. */
package com.melmerio.jackery.other;

import com.hjq.toast.ToastParams;
import com.hjq.toast.config.IToastInterceptor;

import timber.log.Timber;

public final class AppToastInterceptor implements IToastInterceptor {

    @Override
    public boolean intercept(ToastParams params) {
        Timber.tag("Toaster").i("%s", params.text);
        return false;
    }
}
