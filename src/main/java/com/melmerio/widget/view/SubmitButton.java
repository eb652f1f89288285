/*
 * A submit button with four states. NORMAL: an ordinary button. PROGRESS (showProgress): a
 * spinning arc is drawn and taps are ignored until the request ends. SUCCEED (showSucceed): a tick
 * is drawn; with stay = false it returns to NORMAL after a short while, else it stays until reset.
 * ERROR (showError): a cross is drawn and the button returns to NORMAL after the given delay.
 * reset() returns to NORMAL at once.
 */
package com.melmerio.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class SubmitButton extends AppCompatButton {

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PROGRESS = 1;
    public static final int STATE_SUCCEED = 2;
    public static final int STATE_ERROR = 3;

    /** how long an unkept success shows before the button is usable again */
    private static final long SUCCEED_DURATION = 1000;
    private static final long FRAME = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Runnable mReset = this::reset;
    private final Runnable mSpin = new Runnable() {
        @Override
        public void run() {
            mAngle = (mAngle + 12) % 360;
            invalidate();
            postDelayed(this, FRAME);
        }
    };
    private int mState = STATE_NORMAL;
    private int mAngle;

    public SubmitButton(Context context) {
        this(context, null);
    }

    public SubmitButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public SubmitButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setColor(Color.WHITE);
    }

    public int getState() {
        return mState;
    }

    public boolean isProgress() {
        return mState == STATE_PROGRESS;
    }

    public boolean isSucceed() {
        return mState == STATE_SUCCEED;
    }

    public boolean isError() {
        return mState == STATE_ERROR;
    }

    public void showProgress() {
        setState(STATE_PROGRESS);
        post(mSpin);
    }

    /** stay: true keeps the success showing until reset(), false returns to normal shortly. */
    public void showSucceed(boolean stay) {
        setState(STATE_SUCCEED);
        if (!stay) {
            postDelayed(mReset, SUCCEED_DURATION);
        }
    }

    /** Shows the error, then returns to normal after delay milliseconds. */
    public void showError(long delay) {
        setState(STATE_ERROR);
        postDelayed(mReset, delay);
    }

    public void reset() {
        setState(STATE_NORMAL);
    }

    private void setState(int state) {
        removeCallbacks(mSpin);
        removeCallbacks(mReset);
        mState = state;
        invalidate();
    }

    /** Taps do nothing while a request runs or its result shows. */
    @Override
    public boolean performClick() {
        if (mState != STATE_NORMAL) {
            return false;
        }
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mSpin);
        removeCallbacks(mReset);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == STATE_NORMAL) {
            super.onDraw(canvas);
            return;
        }
        float size = Math.min(getWidth(), getHeight()) / 3f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        mPaint.setStrokeWidth(size / 6f);
        mRect.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        if (mState == STATE_PROGRESS) {
            canvas.drawArc(mRect, mAngle, 270, false, mPaint);
        } else if (mState == STATE_SUCCEED) {
            canvas.drawLine(mRect.left, cy, cx - size / 8, mRect.bottom - size / 8, mPaint);
            canvas.drawLine(cx - size / 8, mRect.bottom - size / 8, mRect.right, mRect.top + size / 8, mPaint);
        } else {
            canvas.drawLine(mRect.left, mRect.top, mRect.right, mRect.bottom, mPaint);
            canvas.drawLine(mRect.right, mRect.top, mRect.left, mRect.bottom, mPaint);
        }
    }
}
