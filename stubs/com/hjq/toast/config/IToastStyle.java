/* Stands for Toaster's IToastStyle (com.hjq.toast, not served on Maven Central): where a toast sits on the screen. */
package com.hjq.toast.config;

import android.view.Gravity;

public interface IToastStyle {

    default int getGravity() {
        return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    default int getXOffset() {
        return 0;
    }

    default int getYOffset() {
        return 0;
    }
}
