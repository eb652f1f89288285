/*
 * A FrameLayout that keeps its width:height ratio (square unless set otherwise): the height
 * follows the measured width.
 */
package com.melmerio.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RatioFrameLayout extends FrameLayout {

    /**
     * A 1:1 ratio by default, so the layout is square until setSizeRatio is called.
     */
    private float mWidthRatio = 1f;
    private float mHeightRatio = 1f;

    public RatioFrameLayout(Context context) {
        super(context);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RatioFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setSizeRatio(float widthRatio, float heightRatio) {
        mWidthRatio = widthRatio;
        mHeightRatio = heightRatio;
        // requestLayout is needed so the new ratio takes effect on the next measure.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of zero or less, or an UNSPECIFIED width that gives no real size, falls back to
        // normal FrameLayout measuring.
        if (mWidthRatio > 0 && mHeightRatio > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The height is forced to width * heightRatio / widthRatio, truncated. A width of 1080
            // with 16:9 gives 1080 * 9 / 16 = 607.5, so 607. Children then measure against that
            // exact height.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * mHeightRatio / mWidthRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
