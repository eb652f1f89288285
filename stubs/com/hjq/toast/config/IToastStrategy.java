/* Stands for Toaster's IToastStrategy (com.hjq.toast, not served on Maven Central): how a toast is put on the screen. */
package com.hjq.toast.config;

import com.hjq.toast.ToastParams;

public interface IToastStrategy {

    void showToast(ToastParams params);
}
