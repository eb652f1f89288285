/*
 * A ring around the battery figure: a grey track and an arc for the battery level (0-100),
 * drawn red while an alarm is on and green while charging.
 */
package com.melmerio.jackery.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class BatteryRingProgressView extends View {

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;
    private boolean mAlarm;
    private boolean mCharging;

    public BatteryRingProgressView(Context context) {
        this(context, null);
    }

    public BatteryRingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryRingProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The 8 dp stroke, converted to pixels for the display density, is shared by the track and
        // the arc.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (Paint paint : new Paint[]{mTrackPaint, mProgressPaint}) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            // Round caps give the arc rounded ends.
            paint.setStrokeCap(Paint.Cap.ROUND);
        }
        // The track color is fixed; only the progress paint changes color on each draw.
        mTrackPaint.setColor(0xFFE5E5E5);
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(int progress) {
        // Clamped to 0..100 so that the sweep never exceeds a full circle.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setAlarm(boolean alarm) {
        mAlarm = alarm;
        invalidate();
    }

    public void setCharging(boolean charging) {
        mCharging = charging;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the rectangle by half the stroke, because the stroke is centred on the path and
        // would otherwise be clipped at the view's edges.
        float half = mTrackPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(mRect, 0, 360, false, mTrackPaint);
        // Alarm takes precedence over charging, and charging takes precedence over the default
        // color.
        mProgressPaint.setColor(mAlarm ? 0xFFE53935 : mCharging ? 0xFF2DB84C : 0xFFF26B1D);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; progress 25 gives 360 * 25
        // / 100 = 90 degrees, ending at the right side.
        canvas.drawArc(mRect, -90, 360f * mProgress / 100, false, mProgressPaint);
    }
}
