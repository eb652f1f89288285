/*
 * The play / pause control of the player: draws a triangle while paused and two bars while
 * playing.
 */
package com.melmerio.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a white play or pause glyph scaled to the view's current size. play() and pause() only set
 * mPlaying and invalidate, and onDraw then picks two bars while playing or a triangle while
 * paused.
 */
public class PlayButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private boolean mPlaying;

    public PlayButton(Context context) {
        this(context, null);
    }

    public PlayButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.WHITE);
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void play() {
        mPlaying = true;
        invalidate();
    }

    public void pause() {
        mPlaying = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        if (mPlaying) {
            // The bars run from 20% to 80% of the height, and each is 17% of the width with a 16%
            // gap. In a 100 px wide view they span 25–42 and 58–75 px.
            canvas.drawRect(w * 0.25f, h * 0.2f, w * 0.42f, h * 0.8f, mPaint);
            canvas.drawRect(w * 0.58f, h * 0.2f, w * 0.75f, h * 0.8f, mPaint);
        } else {
            // The same Path object is reused on every draw, so it must be emptied first or the old
            // triangle would stay in it.
            mPath.reset();
            // In a 100×100 view the points are (30,20), (80,50) and (30,80): a triangle pointing
            // right.
            mPath.moveTo(w * 0.3f, h * 0.2f);
            mPath.lineTo(w * 0.8f, h * 0.5f);
            mPath.lineTo(w * 0.3f, h * 0.8f);
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }
    }
}
