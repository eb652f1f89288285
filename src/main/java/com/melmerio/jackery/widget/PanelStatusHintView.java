/*
 * The status line of the device panel (loading, configuring the network, offline): a spinner
 * shown while something is in progress and the status text next to it.
 */
package com.melmerio.jackery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class PanelStatusHintView extends LinearLayout {

    private final ProgressBar mProgressBar;
    private final TextView mHintView;

    public PanelStatusHintView(Context context) {
        this(context, null);
    }

    public PanelStatusHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelStatusHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Spinner and text sit in one row, centred vertically.
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels sets the spinner's width and height, and half of it (8 dp) is the gap
        // before the text.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mProgressBar = new ProgressBar(context);
        // Indeterminate: it only shows activity, with no progress value.
        mProgressBar.setIndeterminate(true);
        // The spinner is added first, so it sits to the left of the text.
        addView(mProgressBar, new LayoutParams(size, size));
        mHintView = new TextView(context);
        mHintView.setPadding(size / 2, 0, 0, 0);
        addView(mHintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHint(CharSequence hint) {
        mHintView.setText(hint);
    }

    public CharSequence getHint() {
        return mHintView.getText();
    }

    public void setLoading(boolean loading) {
        // GONE, not INVISIBLE, so the spinner frees its space while nothing is loading.
        mProgressBar.setVisibility(loading ? VISIBLE : GONE);
    }
}
