/* Where the app's toasts sit: centred, a little below the middle of the screen. */
package com.melmerio.jackery.other;

import android.content.res.Resources;
import android.view.Gravity;

import com.hjq.toast.config.IToastStyle;

public final class AppToastStyle implements IToastStyle {

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getYOffset() {
        return (int) (Resources.getSystem().getDisplayMetrics().density * 80);
    }
}
