/*
 * An input field with a clear icon at its end: the icon shows while the field has focus and
 * text, and tapping it empties the field.
 */
package com.melmerio.widget.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.melmerio.dx2.R;

/**
 * Adds a clear icon to a regex-filtered text field, kept in the end compound-drawable slot only
 * while the view is focused, enabled and non-empty. updateClearIcon recomputes that slot after
 * every focus change, enable change and text change, since the view listens to its own text.
 * onTouchEvent treats a tap in the icon's strip as a request to empty the field.
 */
public class ClearEditText extends RegexEditText implements TextWatcher {

    private final Drawable mClearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mClearDrawable = getResources().getDrawable(R.drawable.x_ic, null);
        // The bounds must be set here because setCompoundDrawablesRelative draws a drawable with
        // the bounds it already has, and onTouchEvent reads their width for the hit area.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        addTextChangedListener(this);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Overrides such as setEnabled can run from the superclass constructor before this final
        // field is assigned, and then it still reads null.
        if (mClearDrawable == null) {
            return;
        }
        boolean show = isFocused() && isEnabled() && getText() != null && getText().length() > 0;
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? mClearDrawable : null, drawables[3]);
    }

    public boolean isClearIconVisible() {
        return getCompoundDrawablesRelative()[2] == mClearDrawable;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the strip that ends at the end padding. With width 600, paddingEnd 24
        // and a 48 px icon, any x >= 528 counts. Down and move events there are consumed too, so
        // no cursor drag starts and the up event arrives here.
        if (isClearIconVisible() && event.getX() >= getWidth() - getPaddingEnd() - mClearDrawable.getBounds().width()) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // An empty result always passes the regex filter, and the text change that follows
                // hides the icon again.
                setText("");
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        updateClearIcon();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
