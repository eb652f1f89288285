/*
 * A TextView that hides itself (GONE) while it has no text and shows again when text is set.
 */
package com.melmerio.widget.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Ties visibility to content: every setText, including the one made during construction, sets the
 * view to GONE when its text is empty and VISIBLE otherwise.
 */
public class SmartTextView extends AppCompatTextView {

    public SmartTextView(Context context) {
        this(context, null);
    }

    public SmartTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SmartTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A view whose text is never set after inflation still gets the right visibility here; an
        // empty one starts GONE.
        refreshVisibility();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        refreshVisibility();
    }

    private void refreshVisibility() {
        int visibility = TextUtils.isEmpty(getText()) ? GONE : VISIBLE;
        // Any visibility a caller sets is overridden at the next setText.
        if (getVisibility() != visibility) {
            setVisibility(visibility);
        }
    }
}
