package com.melmerio.jackery.ui.activity.portable;

import org.aspectj.lang.JoinPoint;

import yk.a_2;

/**
 * 执行 toCapureActivity 原方法体的切面闭包
 */
public class ToCaptureActivityProceed extends a_2 {

    public ToCaptureActivityProceed(Object[] args) {
        super(args);
    }

    @Override
    public Object g(Object[] args) {
        Object[] objs = this.a;
        PortableSettingActivity activity = (PortableSettingActivity) objs[0];
        JoinPoint joinPoint = (JoinPoint) objs[1];
        PortableSettingActivity.toCapureActivity_aroundBody2(activity, joinPoint);
        return null;
    }
}
