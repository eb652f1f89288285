/*
 * A WebView that hands its vertical drags to a nested-scrolling parent first, so the page scrolls
 * together with the screen around it.
 */
package com.melmerio.widget.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/**
 * Only vertical nested pre-scroll is sent. The WebView's own scrolling still handles whatever the
 * parent leaves.
 */
public class NestedScrollWebView extends WebView implements NestedScrollingChild {

    private final NestedScrollingChildHelper mHelper = new NestedScrollingChildHelper(this);
    /**
     * Reused for every move so touch handling allocates no arrays. The helper fills mConsumed with
     * the parent's share and mOffset with how far the view moved in the window.
     */
    private final int[] mConsumed = new int[2];
    private final int[] mOffset = new int[2];
    /**
     * The y of the previous event in view coordinates, used to turn each move into a distance.
     */
    private int mLastY;

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHelper.setNestedScrollingEnabled(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Works on a copy so the caller's event is never shifted. The copy is recycled after the
        // WebView has used it.
        MotionEvent copy = MotionEvent.obtain(event);
        int y = (int) event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = y;
                // Each touch sequence looks for a vertical nested-scrolling parent on touch down.
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up. Going from y 300 to 270 gives dy = 30.
                int dy = mLastY - y;
                mLastY = y;
                if (dispatchNestedPreScroll(0, dy, mConsumed, mOffset)) {
                    // Shifting the copy by the parent's share hides that part of the move from the
                    // WebView. If the parent took 20 of the 30, the WebView scrolls only the
                    // remaining 10.
                    copy.offsetLocation(0, mConsumed[1]);
                    // When the parent moves this view, later touch coordinates shift by the same
                    // amount. If the view moved up 20 px, mOffset[1] is -20 and mLastY rises by
                    // 20, so the next dy does not count that movement as a finger move.
                    mLastY -= mOffset[1];
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the nested scroll so the parent can settle, for both a normal lift and a
                // cancelled gesture.
                stopNestedScroll();
                break;
            default:
                break;
        }
        boolean handled = super.onTouchEvent(copy);
        // Events from MotionEvent.obtain must be recycled once they are no longer needed.
        copy.recycle();
        return handled;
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
        return mHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
