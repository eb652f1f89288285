/*
 * A password field with an eye icon at its end: the password is hidden at first, and tapping the
 * icon shows or hides it again (the cursor stays at the end).
 */
package com.melmerio.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melmerio.dx2.R;

/**
 * A password field whose end compound-drawable slot holds an open or closed eye.
 * setPasswordVisible is the single place that keeps the flag, the transformation method, the
 * cursor and the icon in step. The constructor calls it with false, so the text starts masked.
 * Every tap in the icon's strip toggles it.
 */
public class PasswordEditText extends RegexEditText {

    private final Drawable mVisibleDrawable;
    private final Drawable mInvisibleDrawable;
    private boolean mPasswordVisible;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mVisibleDrawable = getResources().getDrawable(R.drawable.eye_open_ic, null);
        // Bounds must be set because setCompoundDrawablesRelative uses them as they are.
        mVisibleDrawable.setBounds(0, 0, mVisibleDrawable.getIntrinsicWidth(), mVisibleDrawable.getIntrinsicHeight());
        mInvisibleDrawable = getResources().getDrawable(R.drawable.eye_close_ic, null);
        mInvisibleDrawable.setBounds(0, 0, mInvisibleDrawable.getIntrinsicWidth(), mInvisibleDrawable.getIntrinsicHeight());
        setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // This call is needed to put the closed eye in place and apply the masking at
        // construction.
        setPasswordVisible(false);
    }

    public boolean isPasswordVisible() {
        return mPasswordVisible;
    }

    public void setPasswordVisible(boolean visible) {
        mPasswordVisible = visible;
        setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        if (getText() != null) {
            // Swapping the transformation method re-sets the displayed text and can move the
            // cursor; this puts it back after the last character.
            setSelection(getText().length());
        }
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Only the end slot changes. Any start, top or bottom drawables set by callers are kept.
        setCompoundDrawablesRelative(drawables[0], drawables[1],
                visible ? mVisibleDrawable : mInvisibleDrawable, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The strip is measured with the open-eye width for both icons, and it responds whatever
        // icon is showing. For example, with width 500, paddingEnd 20 and a 40 px icon, x >= 440
        // toggles.
        if (event.getX() >= getWidth() - getPaddingEnd() - mVisibleDrawable.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                setPasswordVisible(!mPasswordVisible);
            }
            // Consuming every event in the strip stops a cursor drag and makes sure the up event
            // comes here.
            return true;
        }
        return super.onTouchEvent(event);
    }
}
