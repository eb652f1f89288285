/*
 * A LinearLayout that takes part in nested scrolling as a child, so that a scrolling parent
 * (e.g. a refresh layout) still gets the drags made over it.
 */
package com.melmerio.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

/**
 * Every NestedScrollingChild method is passed to mHelper. The class adds no touch handling of its
 * own; it only answers and forwards nested-scrolling calls.
 */
public class NestedLinearLayout extends LinearLayout implements NestedScrollingChild {

    /**
     * Holds the enabled flag and the nested-scrolling parent found by startNestedScroll.
     */
    private final NestedScrollingChildHelper mHelper = new NestedScrollingChildHelper(this);

    public NestedLinearLayout(Context context) {
        this(context, null);
    }

    public NestedLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Enabled from the start. While disabled, the helper finds no parent and every dispatch
        // returns false.
        mHelper.setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Returns true when an ancestor accepts scrolling on these axes. The dispatch calls act on
        // that parent only until stopNestedScroll().
        return mHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // Reports to the parent what this view scrolled and what was left over, so the parent can
        // take the rest.
        return mHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        // Offers the parent the drag before this view scrolls. consumed receives the parent's
        // share, and the result is true if it took any.
        return mHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        // Tells the parent about a fling after this view has decided whether it consumed it.
        return mHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        // Offers the parent the fling first; a true result means the parent took it.
        return mHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
