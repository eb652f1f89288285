/*
 * The page dots of a Banner: one rounded bar per page, the current one wider and in the selected
 * colour. Radius, ratio (width = radius * 2 * ratio) and spacing are in dp.
 */
package com.melmerio.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.RelativeLayout;

public class IndicatorView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Pixels per dp: radius and spacing setters convert their dp values to pixels when called,
     * while ratios stay unitless.
     */
    private final float mDensity;
    /**
     * Other bars are semi-transparent white and the current one solid white unless set otherwise.
     */
    private int mColor = 0x88FFFFFF;
    private int mSelectedColor = Color.WHITE;
    private float mRadius;
    private float mRatio = 1f;
    private float mSelectedRadius;
    private float mSelectedRatio = 1f;
    private float mSpacing;
    private int mCount;
    private int mPosition;
    private RelativeLayout.LayoutParams mParams;

    public IndicatorView(Context context) {
        super(context);
        mDensity = context.getResources().getDisplayMetrics().density;
        // Default radius and spacing are 3 dp each, which is 6 px at density 2.
        mRadius = 3 * mDensity;
        mSelectedRadius = mRadius;
        mSpacing = 3 * mDensity;
    }

    public IndicatorView setIndicatorColor(int color) {
        mColor = color;
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        mSelectedColor = color;
        return this;
    }

    /**
     * Setters only store the value; the new size shows at the next measure and draw, which
     * onPageChanged requests.
     */
    public IndicatorView setIndicatorRadius(float dp) {
        mRadius = dp * mDensity;
        return this;
    }

    public IndicatorView setIndicatorRatio(float ratio) {
        mRatio = ratio;
        return this;
    }

    public IndicatorView setIndicatorSelectedRadius(float dp) {
        mSelectedRadius = dp * mDensity;
        return this;
    }

    public IndicatorView setIndicatorSelectedRatio(float ratio) {
        mSelectedRatio = ratio;
        return this;
    }

    public IndicatorView setIndicatorSpacing(float dp) {
        mSpacing = dp * mDensity;
        return this;
    }

    /** Where the Banner places the dots: bottom centre unless set otherwise. */
    public RelativeLayout.LayoutParams getParams() {
        // Made on first use and then kept, so rules added to the returned params stay in effect.
        if (mParams == null) {
            mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        return mParams;
    }

    public IndicatorView setParams(RelativeLayout.LayoutParams params) {
        mParams = params;
        return this;
    }

    public int getCount() {
        return mCount;
    }

    public int getPosition() {
        return mPosition;
    }

    /** Called by the Banner when its pages or its current page change. */
    public void onPageChanged(int count, int position) {
        mCount = count;
        mPosition = position;
        // The dots are hidden with one page or none, matching the Banner, which only turns with
        // more than one.
        setVisibility(count > 1 ? VISIBLE : GONE);
        requestLayout();
        invalidate();
    }

    private float width(boolean selected) {
        return selected ? mSelectedRadius * 2 * mSelectedRatio : mRadius * 2 * mRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One selected bar plus count - 1 plain bars, each with spacing before it. Example: radius
        // 3 px, ratio 1, spacing 3 px and 4 pages give 6 + 3 * (6 + 3) = 33 px wide.
        float width = mCount == 0 ? 0 : width(true) + (mCount - 1) * (width(false) + mSpacing);
        // Tall enough for the larger of the two radii, so both bar kinds fit.
        float height = 2 * Math.max(mRadius, mSelectedRadius);
        setMeasuredDimension((int) Math.ceil(width), (int) Math.ceil(height));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float x = 0;
        // Bars are centred vertically, so plain bars line up with a taller selected one.
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCount; i++) {
            boolean selected = i == mPosition;
            float r = selected ? mSelectedRadius : mRadius;
            float w = width(selected);
            mPaint.setColor(selected ? mSelectedColor : mColor);
            mRect.set(x, cy - r, x + w, cy + r);
            // The corner radius equals half the bar's height, so ratio 1 draws a circle and larger
            // ratios draw a pill.
            canvas.drawRoundRect(mRect, r, r, mPaint);
            // Moves past this bar and the spacing; if mPosition lies outside 0..count-1, no bar is
            // highlighted.
            x += w + mSpacing;
        }
    }
}
