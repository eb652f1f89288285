/*
 * A @CheckNetAnnotation method runs only while the active network is connected; otherwise the
 * network hint is shown and the call is skipped. Without the application or a ConnectivityManager
 * the call goes ahead. aspectOf() is written here for the hand-woven callers (EmailLoginActivity).
 */
package com.melmerio.jackery.aop;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import com.melmerio.dx2.R;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import com.hjq.toast.Toaster;
import manager.ActivityStack;

@Aspect
public class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    @Around("execution(@aop.CheckNetAnnotation * *(..))")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        if (!isNetworkAvailable()) {
            Toaster.show(R.string.common_network_hint);
            return null;
        }
        return joinPoint.proceed();
    }

    public static boolean isNetworkAvailable() {
        Application application = ActivityStack.getInstance().application;
        if (application == null) {
            return true;
        }
        ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
        if (manager == null) {
            return true;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
