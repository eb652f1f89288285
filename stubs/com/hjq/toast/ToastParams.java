/* Stands for Toaster's ToastParams (com.hjq.toast, not served on Maven Central): one toast request. */
package com.hjq.toast;

import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public class ToastParams {

    public CharSequence text;
    public int duration = -1;
    public IToastStyle style;

    public int getDuration() {
        if (duration == Toast.LENGTH_SHORT || duration == Toast.LENGTH_LONG) {
            return duration;
        }
        // Long texts stay longer on the screen.
        return text != null && text.length() > 20 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
    }
}
