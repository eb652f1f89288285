/* Stands for Toaster's IToastInterceptor (com.hjq.toast, not served on Maven Central): true keeps a toast from showing. */
package com.hjq.toast.config;

import com.hjq.toast.ToastParams;

public interface IToastInterceptor {

    boolean intercept(ToastParams params);
}
