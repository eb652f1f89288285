/*
 * An ImageView that shrinks a little while it is pressed, as touch feedback.
 */
package com.melmerio.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Shrinks the image to mScaleSize while it is pressed and restores full size on release. The
 * change is applied through the scale properties, so layout is not affected.
 */
public class ScaleImageView extends AppCompatImageView {

    private float mScaleSize = 0.9f;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScaleSize(float size) {
        mScaleSize = size;
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // View.setPressed calls dispatchSetPressed on each pressed change, so the scale follows
        // press and release. With 0.9 the image draws at 90% around its centre pivot.
        setScaleX(pressed ? mScaleSize : 1f);
        setScaleY(pressed ? mScaleSize : 1f);
    }
}
