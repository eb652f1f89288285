/* Logs how long an @aop.Log method (or constructor) took, with the annotation's text. */
package com.melmerio.jackery.aop;

import android.os.SystemClock;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.reflect.CodeSignature;

import aop.Log;

import com.melmerio.jackery.log.Logger;

@Aspect
public class LogAspect {

    @Around("(execution(@aop.Log * *(..)) || execution(@aop.Log *.new(..))) && @annotation(log)")
    public Object aroundJoinPoint(ProceedingJoinPoint joinPoint, Log log) throws Throwable {
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the measured time.
        long start = SystemClock.elapsedRealtime();
        try {
            return joinPoint.proceed();
        } finally {
            // The log line is written in finally, so a call that throws is timed too; its result
            // or exception passes through unchanged.
            CodeSignature signature = (CodeSignature) joinPoint.getSignature();
            Logger.tag("Log").d("%s %s.%s: %d ms", log.value(), signature.getDeclaringType().getSimpleName(),
                    signature.getName(), SystemClock.elapsedRealtime() - start);
        }
    }
}
