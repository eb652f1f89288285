/* The pull-to-refresh header of the app's lists (SmartRefreshLayout's classic header). */
package com.melmerio.jackery.other;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.header.ClassicsHeader;

public class CustomRefreshHeader extends ClassicsHeader {

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
