/*
 * A VideoView that fills the whole area its parent gives it (a background video), instead of
 * keeping the video's own size.
 */
package com.melmerio.jackery.widget.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class HbVideoView extends VideoView {

    public HbVideoView(Context context) {
        super(context);
    }

    public HbVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HbVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }
}
