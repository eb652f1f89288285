/*
 * Layout manager of a wheel picker: shows maxItem rows, lets the list snap so that one row sits in
 * the middle, shrinks and fades the rows away from the middle, and tells which row is picked.
 */
package com.melmerio.jackery.manager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class PickerLayoutManager extends LinearLayoutManager {

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private final int mMaxItem;
    private final float mScale;
    private final boolean mAlpha;
    private RecyclerView mRecyclerView;

    private PickerLayoutManager(Context context, int orientation, int maxItem, float scale, boolean alpha) {
        super(context, orientation, false);
        mMaxItem = maxItem;
        mScale = scale;
        mAlpha = alpha;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return mMaxItem == 0;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        mRecyclerView.setClipToPadding(false);
        mSnapHelper.attachToRecyclerView(view);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        mRecyclerView = null;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth());
        int height = chooseSize(heightSpec, getPaddingTop() + getPaddingBottom(), getMinimumHeight());
        if (state.getItemCount() != 0 && mMaxItem != 0) {
            View itemView = recycler.getViewForPosition(0);
            itemView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            int itemHeight = itemView.getMeasuredHeight();
            recycler.recycleView(itemView);
            // Room above the first and below the last row, so both can reach the middle.
            int padding = itemHeight * ((mMaxItem - 1) / 2);
            if (mRecyclerView != null) {
                mRecyclerView.setPadding(0, padding, 0, padding);
            }
            height = itemHeight * mMaxItem;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        scaleChildren();
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        scaleChildren();
        return scrolled;
    }

    private void scaleChildren() {
        float middle = getHeight() / 2.0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childMiddle = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2.0f;
            float distance = Math.min(Math.abs(middle - childMiddle), middle);
            float factor = middle == 0 ? 1 : 1 - (1 - mScale) * distance / middle;
            child.setScaleX(factor);
            child.setScaleY(factor);
            if (mAlpha) {
                child.setAlpha(factor);
            }
        }
    }

    /** The adapter position of the row in the middle (0 when there is none). */
    public int getPickedPosition() {
        View view = mSnapHelper.findSnapView(this);
        return view == null ? 0 : getPosition(view);
    }

    public static final class Builder {

        private final Context mContext;
        public int orientation = VERTICAL;
        /** Rows shown at once (odd, so that one sits in the middle). */
        public int maxItem = 3;
        /** Size of the rows farthest from the middle. */
        public float scale = 0.6f;
        public boolean alpha = true;

        public Builder(Context context) {
            mContext = context;
        }

        public PickerLayoutManager build() {
            return new PickerLayoutManager(mContext, orientation, maxItem, scale, alpha);
        }
    }
}
