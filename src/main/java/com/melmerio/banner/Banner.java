/*
 * A picture carousel: a ViewPager2 over the adapter's pages with page dots (IndicatorView). With
 * auto play on it turns to the next page every auto-turning interval while it is on screen (the
 * turn takes the pager scroll duration), and goes back to the first page after the last one.
 */
package com.melmerio.banner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class Banner extends RelativeLayout {

    private final ViewPager2 mPager;
    private IndicatorView mIndicator;
    /**
     * On by default; turning also needs the view attached and more than one page.
     */
    private boolean mAutoPlay = true;
    /**
     * Both times are in ms: by default a turn starts every 3000 ms and its scroll takes 800 ms.
     */
    private long mAutoTurningTime = 3000;
    private long mScrollDuration = 800;
    /**
     * Keeps the dot count in step with the adapter; setAdapter moves this observer from the old
     * adapter to the new one.
     */
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateIndicator();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateIndicator();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateIndicator();
        }
    };
    /**
     * Reposts itself every interval for as long as it stays scheduled. With one page it only
     * waits. Example: with 4 pages and page 3 showing, (3 + 1) % 4 = 0 wraps back to the first
     * page.
     */
    private final Runnable mTurn = new Runnable() {
        @Override
        public void run() {
            int count = getItemCount();
            if (mAutoPlay && count > 1) {
                turnTo((mPager.getCurrentItem() + 1) % count);
            }
            postDelayed(this, mAutoTurningTime);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The pager is made in code and fills the banner; the indicator, added later, lies on top
        // of it.
        mPager = new ViewPager2(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Page selection, whether by swipe or by an automatic turn, updates the dots.
        mPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }
        });
    }

    public ViewPager2 getViewPager2() {
        return mPager;
    }

    public Banner setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        // Restarting cancels the pending turn, so the new setting counts from now.
        restartTurning();
        return this;
    }

    public boolean isAutoPlay() {
        return mAutoPlay;
    }

    public Banner setOrientation(@ViewPager2.Orientation int orientation) {
        mPager.setOrientation(orientation);
        return this;
    }

    public Banner setAutoTurningTime(long millis) {
        mAutoTurningTime = millis;
        restartTurning();
        return this;
    }

    /** How long the turn to the next page takes (ms). */
    public Banner setPagerScrollDuration(long millis) {
        mScrollDuration = millis;
        return this;
    }

    public long getPagerScrollDuration() {
        return mScrollDuration;
    }

    /** Space kept free on both sides of every page, and between pages (px). */
    public Banner setPageMargin(int multiWidth, int pageMargin) {
        // ViewPager2's only child is its internal RecyclerView. Padding it with clipToPadding off
        // lets neighbouring pages show at the sides. Example: multiWidth 20 and pageMargin 10 give
        // 30 px of padding on the left and right.
        View inner = mPager.getChildAt(0);
        if (inner instanceof RecyclerView) {
            inner.setPadding(multiWidth + pageMargin, 0, multiWidth + pageMargin, 0);
            ((RecyclerView) inner).setClipToPadding(false);
        }
        return this;
    }

    public Banner setIndicator(IndicatorView indicator) {
        // Any earlier indicator is removed so only one set of dots shows; the new one is placed by
        // its own params.
        if (mIndicator != null) {
            removeView(mIndicator);
        }
        mIndicator = indicator;
        addView(indicator, indicator.getParams());
        updateIndicator();
        return this;
    }

    public Banner setAdapter(RecyclerView.Adapter<?> adapter) {
        RecyclerView.Adapter<?> old = mPager.getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(mObserver);
        }
        // The new adapter is observed before it is set, so the dots follow its data from the
        // start.
        adapter.registerAdapterDataObserver(mObserver);
        mPager.setAdapter(adapter);
        updateIndicator();
        restartTurning();
        return this;
    }

    public int getItemCount() {
        RecyclerView.Adapter<?> adapter = mPager.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int getCurrentPager() {
        return mPager.getCurrentItem();
    }

    /** Turns to page next, taking the pager scroll duration; back to the first page at once. */
    private void turnTo(int next) {
        View inner = mPager.getChildAt(0);
        boolean horizontal = mPager.getOrientation() == ViewPager2.ORIENTATION_HORIZONTAL;
        // The distance to drag is one page: the inner RecyclerView's size minus its padding.
        // Example: 1080 px wide with 30 px on each side gives 1020 px.
        int distance = horizontal ? inner.getWidth() - inner.getPaddingLeft() - inner.getPaddingRight()
                : inner.getHeight() - inner.getPaddingTop() - inner.getPaddingBottom();
        // Falls back to setCurrentItem in four cases: when wrapping to page 0 (without animation),
        // when the view has no size yet, when the duration is zero, or when beginFakeDrag refuses
        // because a real drag is in progress.
        if (next == 0 || distance <= 0 || mScrollDuration <= 0 || !mPager.beginFakeDrag()) {
            mPager.setCurrentItem(next, next != 0);
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        // Holds the distance dragged so far, so each frame drags only the difference. The value is
        // negated because negative offsets move ViewPager2 forward. Example: values 0, 300, 700
        // drag by -300, then -400.
        int[] done = {0};
        animator.addUpdateListener(a -> {
            int value = (int) a.getAnimatedValue();
            mPager.fakeDragBy(-(value - done[0]));
            done[0] = value;
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending the fake drag lets the pager settle on the nearest page, normally the
                // next one.
                mPager.endFakeDrag();
            }
        });
        animator.setDuration(mScrollDuration);
        animator.start();
    }

    private void updateIndicator() {
        if (mIndicator != null) {
            mIndicator.onPageChanged(getItemCount(), mPager.getCurrentItem());
        }
    }

    private void restartTurning() {
        removeCallbacks(mTurn);
        // Only posts while attached, so a banner off screen does not turn; onAttachedToWindow
        // starts it again.
        if (mAutoPlay && isAttachedToWindow()) {
            postDelayed(mTurn, mAutoTurningTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restartTurning();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops turning while detached, so the runnable does not keep reposting for a view that is
        // off screen.
        removeCallbacks(mTurn);
        super.onDetachedFromWindow();
    }
}
