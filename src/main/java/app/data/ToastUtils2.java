/* A toast of a string resource from anywhere in the app (through Toaster). */
package app.data;

import androidx.annotation.StringRes;

import com.hjq.toast.Toaster;

public final class ToastUtils2 {

    private ToastUtils2() {}

    public static void show(@StringRes int id) {
        Toaster.show(id);
    }

    public static void show(CharSequence text) {
        Toaster.show(text);
    }
}
