/*
 * Stands for ShapeFrameLayout of the ShapeView library (com.hjq.shape), which Maven Central does not serve.
 * The app's layouts draw their shapes through android:background, so this is the plain FrameLayout.
 */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;

import android.widget.FrameLayout;

public class ShapeFrameLayout extends FrameLayout {

    public ShapeFrameLayout(Context context) {
        super(context);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShapeFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
