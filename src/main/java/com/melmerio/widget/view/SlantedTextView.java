/*
 * A corner ribbon: a slanted band across the top-right corner with a short text on it (e.g. the
 * build type on the splash screen).
 */
package com.melmerio.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Draws a filled band along the diagonal from the top-left to the bottom-right corner, on its
 * upper-right side, and writes mText on it rotated 45°. The setters only store a value and
 * invalidate; onDraw rebuilds the shape from the current size on every draw.
 */
public class SlantedTextView extends View {

    private final Paint mBandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private String mText = "";

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlantedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBandPaint.setColor(0xFFF26B1D);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // 12 sp is converted to pixels, so the label follows the display density and the user's
        // font scale.
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public String getText() {
        return mText;
    }

    public void setText(CharSequence text) {
        // Null is stored as an empty string, so drawText is never given null.
        mText = text == null ? "" : text.toString();
        invalidate();
    }

    public void setColorBackground(int color) {
        mBandPaint.setColor(color);
        invalidate();
    }

    public void setTextColor(int color) {
        mTextPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // The band width is a third of the shorter side: a 90×90 view gives 30.
        float band = Math.min(w, h) / 3f;
        mPath.reset();
        // The corners are (0,0), (band,0), (w,h−band) and (w,h). For 90×90 that is (0,0), (30,0),
        // (90,60), (90,90): the diagonal plus a parallel edge 30 px to its right.
        mPath.moveTo(0, 0);
        mPath.lineTo(band, 0);
        mPath.lineTo(w, h - band);
        mPath.lineTo(w, h);
        mPath.close();
        canvas.drawPath(mPath, mBandPaint);
        // The rotation must be undone by restore so later drawing on the shared canvas is not
        // turned.
        canvas.save();
        canvas.rotate(45, w / 2f, h / 2f);
        // The baseline moves band/2 up in the rotated frame, which is toward the band, and
        // textSize/3 drops it so the glyphs sit roughly on the band's middle.
        canvas.drawText(mText, w / 2f, h / 2f - band / 2f + mTextPaint.getTextSize() / 3f, mTextPaint);
        canvas.restore();
    }
}
