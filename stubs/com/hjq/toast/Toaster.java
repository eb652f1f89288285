/*
 * Stands for Toaster (com.hjq.toast, not served on Maven Central): shows a text as an Android toast
 * on the main thread, unless the interceptor keeps it back; the style places it.
 */
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.hjq.toast.config.IToastInterceptor;
import com.hjq.toast.config.IToastStrategy;
import com.hjq.toast.config.IToastStyle;

public final class Toaster {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application sApplication;
    private static IToastStrategy sStrategy;
    private static IToastStyle sStyle;
    private static IToastInterceptor sInterceptor;
    private static boolean sDebugMode;

    private Toaster() {}

    public static void init(Application application) {
        init(application, null, null);
    }

    public static void init(Application application, IToastStrategy strategy, IToastStyle style) {
        sApplication = application;
        sStrategy = strategy != null ? strategy : Toaster::showSystemToast;
        sStyle = style;
    }

    public static boolean isInit() {
        return sApplication != null && sStrategy != null;
    }

    public static void setDebugMode(boolean debug) {
        sDebugMode = debug;
    }

    public static boolean isDebugMode() {
        return sDebugMode;
    }

    public static void setInterceptor(IToastInterceptor interceptor) {
        sInterceptor = interceptor;
    }

    public static IToastInterceptor getInterceptor() {
        return sInterceptor;
    }

    public static void setStyle(IToastStyle style) {
        sStyle = style;
    }

    public static void show(int id) {
        if (sApplication == null) {
            return;
        }
        show(sApplication.getText(id));
    }

    public static void show(Object object) {
        show(object != null ? object.toString() : "null");
    }

    public static void show(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        show(params);
    }

    public static void showShort(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        params.duration = Toast.LENGTH_SHORT;
        show(params);
    }

    public static void showLong(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        params.duration = Toast.LENGTH_LONG;
        show(params);
    }

    public static void show(ToastParams params) {
        // A show before init is dropped silently in this stub, whereas Toaster throws an
        // IllegalStateException when it has not been initialized.
        if (!isInit() || params.text == null || params.text.length() == 0) {
            return;
        }
        if (params.style == null) {
            params.style = sStyle;
        }
        if (sInterceptor != null && sInterceptor.intercept(params)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            sStrategy.showToast(params);
        } else {
            HANDLER.post(() -> sStrategy.showToast(params));
        }
    }

    private static void showSystemToast(ToastParams params) {
        Toast toast = Toast.makeText(sApplication, params.text, params.getDuration());
        if (params.style != null) {
            toast.setGravity(params.style.getGravity(), params.style.getXOffset(), params.style.getYOffset());
        }
        toast.show();
    }
}
