/* The load-more footer of the app's lists (SmartRefreshLayout's classic footer). */
package com.melmerio.jackery.other;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.footer.ClassicsFooter;

public class CustomRefreshFooter extends ClassicsFooter {

    public CustomRefreshFooter(Context context) {
        this(context, null);
    }

    public CustomRefreshFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
