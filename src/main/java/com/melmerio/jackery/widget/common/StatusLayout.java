/*
 * A frame over the screen's content that shows a state instead of it: an icon or animation, a
 * hint and a retry button (loading, empty, error, not logged in). It stays hidden until show();
 * hide() brings the content back. A tap on the retry button calls the OnRetryListener.
 */
package com.melmerio.jackery.widget.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.RawRes;
import androidx.annotation.StringRes;

import com.airbnb.lottie.LottieDrawable;

import app.binding.StatusLayoutBinding;

public class StatusLayout extends FrameLayout {

    public interface OnRetryListener {
        void onRetry(StatusLayout layout);
    }

    private StatusLayoutBinding mBinding;
    private OnRetryListener mListener;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The state views, inflated on first use and laid over the content. */
    private StatusLayoutBinding binding() {
        if (mBinding == null) {
            mBinding = StatusLayoutBinding.inflate(LayoutInflater.from(getContext()), this, false);
            mBinding.getRoot().setVisibility(GONE);
            mBinding.getRoot().setClickable(true);
            mBinding.ivStatusRetry.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onRetry(this);
                }
            });
            addView(mBinding.getRoot());
            refreshRetry();
        }
        return mBinding;
    }

    public void show() {
        View root = binding().getRoot();
        root.bringToFront();
        root.setVisibility(VISIBLE);
    }

    public void hide() {
        if (mBinding != null) {
            mBinding.getRoot().setVisibility(GONE);
        }
    }

    public boolean isShow() {
        return mBinding != null && mBinding.getRoot().getVisibility() == VISIBLE;
    }

    public void setIcon(@DrawableRes int id) {
        binding().ivStatusIcon.cancelAnimation();
        binding().ivStatusIcon.setImageResource(id);
    }

    public void setIcon(Drawable drawable) {
        binding().ivStatusIcon.cancelAnimation();
        binding().ivStatusIcon.setImageDrawable(drawable);
    }

    /** A looping Lottie animation in place of the icon (e.g. while loading). */
    public void setAnimResource(@RawRes int id) {
        binding().ivStatusIcon.setAnimation(id);
        binding().ivStatusIcon.setRepeatCount(LottieDrawable.INFINITE);
        binding().ivStatusIcon.playAnimation();
    }

    public void setHint(@StringRes int id) {
        setHint(getResources().getString(id));
    }

    public void setHint(CharSequence text) {
        binding().ivStatusText.setText(text);
    }

    public CharSequence getHint() {
        return binding().ivStatusText.getText();
    }

    public void setRetryText(@StringRes int id) {
        binding().ivStatusRetry.setText(id);
    }

    public void setOnRetryListener(OnRetryListener listener) {
        mListener = listener;
        if (mBinding != null) {
            refreshRetry();
        }
    }

    /** The retry button shows only when someone listens to it. */
    private void refreshRetry() {
        mBinding.ivStatusRetry.setVisibility(mListener == null ? GONE : VISIBLE);
    }
}
