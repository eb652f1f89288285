/*
 * The Bluetooth search figure: a device icon with a scanning animation (the Lottie scan plus a
 * point turning around the icon) that runs between startScanAnimation and stopScanAnimation.
 */
package com.melmerio.jackery.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import app.binding.BleScanBinding;

public class BleScanView extends FrameLayout {

    private final BleScanBinding mBinding;
    private final ObjectAnimator mRotation;

    public BleScanView(Context context) {
        this(context, null);
    }

    public BleScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BleScanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = BleScanBinding.inflate(LayoutInflater.from(context), this, true);
        // The point makes one full turn every 1500 ms, repeating forever at a constant speed, so
        // it only stops when cancelled.
        mRotation = ObjectAnimator.ofFloat(mBinding.point, ROTATION, 0f, 360f);
        mRotation.setDuration(1500);
        mRotation.setRepeatCount(ValueAnimator.INFINITE);
        mRotation.setInterpolator(new LinearInterpolator());
    }

    public boolean isScanning() {
        // The scanning state is read from the rotation animator, so it is true from
        // startScanAnimation until stopScanAnimation or detach.
        return mRotation.isStarted();
    }

    public void startScanAnimation() {
        mBinding.scanAnimation.setVisibility(VISIBLE);
        mBinding.scanAnimation.playAnimation();
        mBinding.point.setVisibility(VISIBLE);
        mRotation.start();
    }

    public void stopScanAnimation() {
        mBinding.scanAnimation.cancelAnimation();
        // INVISIBLE rather than GONE, so the figure keeps its size while idle.
        mBinding.scanAnimation.setVisibility(INVISIBLE);
        mBinding.point.setVisibility(INVISIBLE);
        mRotation.cancel();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animations when the view leaves the window.
        stopScanAnimation();
        super.onDetachedFromWindow();
    }
}
