/*
 * Drops a repeated call of a @SingleClick method: a call whose key ("<declaring type>.<method>(<args>)")
 * equals the last accepted one within the annotation's interval is logged and skipped. The state is
 * one for the whole app, on the singleton.
 *
 * aspectOf() and the four ajc$inlineAccess... accessors are written here because the hand-woven
 * classes (UpdateDialogs, QrCodeDialogs, QrAppletsDialogs, WeComDialogs, EmailLoginActivity) call
 * them. With aspectOf() present the weaver adds no singleton of its own. The advice must read no
 * non-public member of this class itself (the weaver would generate the same accessor names again
 * and the class would fail to load): it calls the public tagOf/isPass.
 */
package com.melmerio.jackery.aop;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.CodeSignature;

import aop.SingleClick;

import com.melmerio.jackery.log.Logger;

@Aspect
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    private long mLastTime;
    private String mLastTag;

    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    public static boolean hasAspect() {
        return true;
    }

    @Around("execution(@aop.SingleClick * *(..)) && @annotation(singleClick)")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        String tag = tagOf(joinPoint);
        if (!isPass(tag, singleClick.value())) {
            Logger.tag("SingleClick");
            Logger.i("%s ms: quick repeated click dropped: %s", singleClick.value(), tag);
            return null;
        }
        return joinPoint.proceed();
    }

    /** The same key the hand-woven copies build. */
    public static String tagOf(JoinPoint joinPoint) {
        CodeSignature signature = (CodeSignature) joinPoint.getSignature();
        StringBuilder builder = new StringBuilder(signature.getDeclaringType().getName())
                .append('.').append(signature.getName()).append('(');
        Object[] args = joinPoint.getArgs();
        for (int i = 0; i < args.length; i++) {
            if (i != 0) {
                builder.append(", ");
            }
            builder.append(args[i]);
        }
        return builder.append(')').toString();
    }

    /** True (and remembered as the last call) unless the same key passed within interval ms. */
    public synchronized boolean isPass(String tag, long interval) {
        long now = System.currentTimeMillis();
        if (now - mLastTime < interval && tag.equals(mLastTag)) {
            return false;
        }
        mLastTime = now;
        mLastTag = tag;
        return true;
    }

    // ---- for the hand-woven callers; names exactly as the weaver makes them ----

    public static long ajc$inlineAccessFieldGet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static String ajc$inlineAccessFieldGet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect) {
        return aspect.mLastTag;
    }

    public static void ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTime(SingleClickAspect aspect, long value) {
        aspect.mLastTime = value;
    }

    public static void ajc$inlineAccessFieldSet$com_melmerio_jackery_aop_SingleClickAspect$com_melmerio_jackery_aop_SingleClickAspect$mLastTag(SingleClickAspect aspect, String value) {
        aspect.mLastTag = value;
    }
}
