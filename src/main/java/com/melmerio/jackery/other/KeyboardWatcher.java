/*
 * Watches the soft keyboard of a screen (the visible part of its window shrinks when it opens) and
 * tells the listener when it opens, with its height, and when it closes.
 */
package com.melmerio.jackery.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnSoftKeyboardListener {

        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    public OnSoftKeyboardListener listener;

    private final View mContentView;
    private boolean mOpened;

    public KeyboardWatcher(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int height = mContentView.getRootView().getHeight();
        int keyboardHeight = height - visible.bottom;
        // Less than a quarter of the screen is a navigation bar, not a keyboard.
        boolean opened = keyboardHeight > height / 4;
        if (opened == mOpened) {
            return;
        }
        mOpened = opened;
        if (listener == null) {
            return;
        }
        if (opened) {
            listener.onSoftKeyboardOpened(keyboardHeight);
        } else {
            listener.onSoftKeyboardClosed();
        }
    }

    /** Stops watching. */
    public void release() {
        mContentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
