package com.melmerio.jackery.other;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

/** The load-more footer of every SmartRefreshLayout (set in AppApplication). */
public final class CustomRefreshFooter extends ClassicsFooter {

    public CustomRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
