/*
 * A @PermissionsAnnotation method runs once its permissions are granted, asked through
 * XXPermissions. When some are refused, the annotation's description is shown and, with finish,
 * the screen closes. aspectOf() and aroundJoinPoint are what the hand-woven callers
 * (QrAppletsDialogs, WeComDialogs) call.
 */
package com.melmerio.jackery.aop;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.melmerio.base.BaseDialog;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import java.util.List;

import aop.PermissionsAnnotation;
import com.hjq.toast.Toaster;
import com.melmerio.jackery.log.Logger;
import manager.ActivityStack;

@Aspect
public class PermissionsAspect {

    private static final PermissionsAspect INSTANCE = new PermissionsAspect();

    public static PermissionsAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    /**
     * The bound annotation supplies the permissions to request, the description string id and the
     * finish flag.
     */
    @Around("execution(@aop.PermissionsAnnotation * *(..)) && @annotation(permissions)")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, PermissionsAnnotation permissions) {
        Context context = contextOf(joinPoint.getThis());
        // When no context can be found, the method is skipped without asking for anything.
        if (context == null) {
            return null;
        }
        // The request is asynchronous, so the method runs later inside the callback, not in this
        // call.
        XXPermissions.with(context).permission(permissions.value()).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean allGranted) {
                // A partial grant does not run the method.
                if (!allGranted) {
                    return;
                }
                try {
                    // The method's return value is dropped here, because the advice has already
                    // returned.
                    joinPoint.proceed();
                } catch (Throwable throwable) {
                    Logger.tag("PermissionsAspect").e(String.valueOf(throwable));
                    // The callback cannot throw checked exceptions, so unchecked ones are rethrown
                    // as they are and any other is wrapped in IllegalStateException.
                    if (throwable instanceof RuntimeException) {
                        throw (RuntimeException) throwable;
                    }
                    if (throwable instanceof Error) {
                        throw (Error) throwable;
                    }
                    throw new IllegalStateException(throwable);
                }
            }

            @Override
            public void onDenied(List<String> denied, boolean doNotAskAgain) {
                // A descriptionId of 0 means no text to show.
                if (permissions.descriptionId() != 0) {
                    Toaster.show(permissions.descriptionId());
                }
                // Only an activity can be finished, so another kind of context just gets the
                // toast.
                if (permissions.finish() && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        // This returns at once, before the user answers, so the caller always gets null.
        return null;
    }

    private static Context contextOf(Object target) {
        if (target instanceof Activity) {
            return (Activity) target;
        }
        // A detached fragment gives null here, so the call is skipped.
        if (target instanceof Fragment) {
            return ((Fragment) target).getActivity();
        }
        // A builder without an activity falls through to the top activity.
        if (target instanceof BaseDialog.Builder) {
            Activity activity = ((BaseDialog.Builder<?>) target).getActivity();
            if (activity != null) {
                return activity;
            }
        }
        return ActivityStack.getInstance().topActivity;
    }
}
