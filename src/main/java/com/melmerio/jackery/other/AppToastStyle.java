package com.melmerio.jackery.other;

import android.view.Gravity;

import com.hjq.toast.config.IToastStyle;

/** Toasts in the middle of the screen. */
public final class AppToastStyle implements IToastStyle {

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }
}
