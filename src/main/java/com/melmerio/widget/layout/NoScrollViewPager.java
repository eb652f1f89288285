/*
 * A ViewPager that the user cannot swipe: pages change only through setCurrentItem, and without
 * the sliding animation.
 */
package com.melmerio.widget.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false means swipes are never consumed here and go back to the parent.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting lets the page's own children keep getting their touches.
        return false;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        // Keyboard arrows and tab cannot change the page either.
        return false;
    }

    @Override
    public void setCurrentItem(int item) {
        // The one-argument call never animates. The two-argument setCurrentItem is not overridden,
        // so setCurrentItem(item, true) still slides.
        super.setCurrentItem(item, false);
    }
}
