/*
 * One row of a settings list: a title on the left, a value and an arrow on the right. The title,
 * value and arrow come from the bar_leftText / bar_rightText / bar_rightDrawable attributes.
 * A bar that is not editable hides its arrow and takes no taps.
 */
package com.melmerio.widget.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melmerio.dx2.R;

public class SettingBar extends FrameLayout {

    private final TextView mLeftView;
    private final TextView mRightView;
    /**
     * Kept so setEditable(true) can put back the same arrow it hid.
     */
    private Drawable mArrow;

    public SettingBar(Context context) {
        this(context, null);
    }

    public SettingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 16dp converted to pixels. At a density of 2 that is 32 px of padding, and 16 px between
        // the value text and the arrow.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setTextColor(getResources().getColor(R.color.common_text_color, null));
        mLeftView.setPadding(padding, padding, padding, padding);
        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.CENTER_VERTICAL | Gravity.END);
        mRightView.setTextColor(getResources().getColor(R.color.common_text_color_secondary, null));
        mRightView.setPadding(padding, padding, padding, padding);
        mRightView.setCompoundDrawablePadding(padding / 2);
        // The value stays on one line next to the arrow.
        mRightView.setSingleLine(true);
        // Both texts sit in one frame, the title at the start and the value at the end, each
        // centred vertically.
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingBar);
        mLeftView.setText(a.getString(R.styleable.SettingBar_bar_leftText));
        mRightView.setText(a.getString(R.styleable.SettingBar_bar_rightText));
        // A drawable given in the bar_rightDrawable attribute replaces the default right arrow.
        mArrow = a.hasValue(R.styleable.SettingBar_bar_rightDrawable)
                ? a.getDrawable(R.styleable.SettingBar_bar_rightDrawable)
                : getResources().getDrawable(R.drawable.arrows_right_ic, null);
        // TypedArray must be recycled after use. Everything needed from it has been read before
        // this point.
        a.recycle();
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, mArrow, null);
        // The white background applies only when XML or a style set none, so a given background
        // takes precedence.
        if (getBackground() == null) {
            setBackgroundResource(R.color.white);
        }
    }

    public SettingBar setLeftText(CharSequence text) {
        mLeftView.setText(text);
        return this;
    }

    public CharSequence getLeftText() {
        return mLeftView.getText();
    }

    public SettingBar setValue(CharSequence text) {
        mRightView.setText(text);
        return this;
    }

    /**
     * Same as setValue, kept as a second name for the same call.
     */
    public SettingBar setValueText(CharSequence text) {
        return setValue(text);
    }

    public String getValue() {
        // Returns the value as a plain String, dropping any spans.
        return mRightView.getText().toString();
    }

    /** A bar that is not editable shows no arrow and ignores taps. */
    public SettingBar setEditable(boolean editable) {
        mRightView.setCompoundDrawablesWithIntrinsicBounds(null, null, editable ? mArrow : null, null);
        // A disabled view does not run its click listener, which is how taps are ignored.
        setEnabled(editable);
        return this;
    }

    public boolean isEditable() {
        // Reads the enabled state, so a direct setEnabled call changes the result without changing
        // the arrow.
        return isEnabled();
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getRightView() {
        return mRightView;
    }
}
