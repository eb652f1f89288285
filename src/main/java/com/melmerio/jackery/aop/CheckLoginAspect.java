/*
 * A @CheckLoginAnnotation method runs only for a logged-in user; otherwise the login screen opens
 * instead.
 */
package com.melmerio.jackery.aop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import androidx.fragment.app.Fragment;

import app.data.UserSession;
import manager.ActivityStack;

@Aspect
public class CheckLoginAspect {

    /** The phone login screen (named, so that this aspect does not depend on the screen's class). */
    public static final String LOGIN_ACTIVITY = "com.melmerio.jackery.ui.common.activity.LoginActivity";

    @Around("execution(@aop.CheckLoginAnnotation * *(..))")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        if (UserSession.isLoggedIn()) {
            return joinPoint.proceed();
        }
        Context context = contextOf(joinPoint.getThis());
        if (context != null) {
            // The target is given by class name, so it is resolved only when startActivity runs.
            Intent intent = new Intent().setClassName(context, LOGIN_ACTIVITY);
            // Starting an activity from a non-activity context such as the application needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
        // The skipped method returns null to its caller.
        return null;
    }

    /**
     * Fallback order: the advised object if it is an activity, then a fragment's attached
     * activity, then the top activity, then the application; the result is null only when all of
     * these are missing.
     */
    private static Context contextOf(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        }
        if (target instanceof Fragment && ((Fragment) target).getActivity() != null) {
            return ((Fragment) target).getActivity();
        }
        if (ActivityStack.getInstance().topActivity != null) {
            return ActivityStack.getInstance().topActivity;
        }
        return ActivityStack.getInstance().application;
    }
}
