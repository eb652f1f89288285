/*
 * A small battery outline whose inner bar fills to the battery level (0-100); the bar turns red
 * at 10 % or less and green while charging.
 */
package com.melmerio.jackery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melmerio.dx2.R;

import app.binding.BatteryIconBinding;

public class BatteryIconView extends FrameLayout {

    /**
     * Levels at or below this value, such as 10 or 5, paint the bar red unless the battery is
     * charging.
     */
    private static final int LOW_LEVEL = 10;

    private final BatteryIconBinding mBinding;
    private int mLevel;
    private boolean mCharging;

    public BatteryIconView(Context context) {
        this(context, null);
    }

    public BatteryIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = BatteryIconBinding.inflate(LayoutInflater.from(context), this, true);
        // Draws the start state at once: level 0 is at most 10, so the bar is red with zero width.
        refresh();
    }

    public int getBatteryLevel() {
        return mLevel;
    }

    public void setBatteryLevel(int level) {
        // Clamps to 0..100, so 150 becomes 100 and -5 becomes 0, which keeps the bar inside the
        // outline.
        mLevel = Math.max(0, Math.min(100, level));
        refresh();
    }

    public void setCharging(boolean charging) {
        mCharging = charging;
        refresh();
    }

    private void refresh() {
        // Charging wins over a low level: charging at 5 is green, while not charging at 10 is red
        // and at 11 uses the normal text color.
        mBinding.progress.setBackgroundResource(mCharging ? R.color.common_green_color
                : mLevel <= LOW_LEVEL ? R.color.common_red_color : R.color.common_text_color);
        // The width is set in a posted task because the outline's getWidth is 0 before layout;
        // with a 200 px outline at level 45, the bar is 200 * 45 / 100 = 90 px.
        mBinding.stroke.post(() -> {
            ViewGroup.LayoutParams params = mBinding.progress.getLayoutParams();
            params.width = mBinding.stroke.getWidth() * mLevel / 100;
            mBinding.progress.setLayoutParams(params);
        });
    }
}
