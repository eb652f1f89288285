package com.melmerio.jackery.other;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

/** The pull-to-refresh header of every SmartRefreshLayout (set in AppApplication). */
public final class CustomRefreshHeader extends ClassicsHeader {

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEnableLastTime(false);
    }
}
