/*
 * The "get code" text of a verification screen. start() disables it and counts down once a
 * second ("59 s", "58 s", ...); when the count reaches zero the original text comes back and the
 * view can be tapped again. stop() ends the countdown at once.
 */
package com.melmerio.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountdownView extends AppCompatTextView implements Runnable {

    private static final int DEFAULT_SECONDS = 60;

    private int mTotalSecond = DEFAULT_SECONDS;
    private int mCurrentSecond;
    private CharSequence mRecordText;

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTotalTime(int totalSecond) {
        mTotalSecond = totalSecond;
    }

    public boolean isCounting() {
        return mCurrentSecond > 0;
    }

    public void start() {
        if (!isCounting()) {
            mRecordText = getText();
        }
        removeCallbacks(this);
        setEnabled(false);
        mCurrentSecond = mTotalSecond;
        post(this);
    }

    public void stop() {
        removeCallbacks(this);
        if (mRecordText != null) {
            setText(mRecordText);
        }
        mCurrentSecond = 0;
        setEnabled(true);
    }

    @Override
    public void run() {
        if (mCurrentSecond <= 0) {
            stop();
            return;
        }
        setText(mCurrentSecond + " s");
        mCurrentSecond--;
        postDelayed(this, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(this);
        super.onDetachedFromWindow();
    }
}
