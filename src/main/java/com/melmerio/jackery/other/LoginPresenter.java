package com.melmerio.jackery.other;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the soft keyboard of a login screen: when the visible part of the window shrinks by
 * more than a quarter of the screen the keyboard counts as open, and the listener hears of each
 * change. The watch ends when the window's views are detached.
 */
public final class LoginPresenter implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnLoginListener {

        void onSoftKeyboardOpened(int keyboardHeight);

        void onSoftKeyboardClosed();
    }

    public OnLoginListener listener;

    private final View mContentView;
    private boolean mKeyboardOpened;

    public LoginPresenter(Activity activity) {
        mContentView = activity.getWindow().getDecorView();
        mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        mContentView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {}

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(LoginPresenter.this);
            }
        });
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        mContentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        boolean opened = keyboardHeight > screenHeight / 4;
        if (opened == mKeyboardOpened) {
            return;
        }
        mKeyboardOpened = opened;
        if (listener == null) {
            return;
        }
        if (opened) {
            listener.onSoftKeyboardOpened(keyboardHeight);
        } else {
            listener.onSoftKeyboardClosed();
        }
    }
}
