/*
 * A wheel-picker layout for a RecyclerView: it shows maxItem rows at a time, snaps a row to the
 * middle after a scroll and tells which row is in the middle (the picked one). The list is padded
 * by half its height so that the first and the last row can reach the middle too.
 */
package com.melmerio.jackery.manager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class PickerLayoutManager extends LinearLayoutManager {

    public static final class Builder {

        private final Context mContext;
        /** Rows shown at once (an odd number keeps the picked row in the middle). */
        public int maxItem = 3;

        public Builder(Context context) {
            mContext = context;
        }

        public PickerLayoutManager build() {
            return new PickerLayoutManager(mContext, maxItem);
        }
    }

    private final LinearSnapHelper mSnapHelper = new LinearSnapHelper();
    private final int mMaxItem;
    private RecyclerView mRecyclerView;

    private PickerLayoutManager(Context context, int maxItem) {
        super(context, RecyclerView.VERTICAL, false);
        mMaxItem = maxItem;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        mRecyclerView = view;
        view.setClipToPadding(false);
        mSnapHelper.attachToRecyclerView(view);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        if (state.getItemCount() == 0 || mMaxItem <= 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        View row = recycler.getViewForPosition(0);
        measureChildWithMargins(row, 0, 0);
        int rowHeight = getDecoratedMeasuredHeight(row);
        recycler.recycleView(row);
        int height = rowHeight * mMaxItem;
        int padding = (height - rowHeight) / 2;
        if (mRecyclerView != null && mRecyclerView.getPaddingTop() != padding) {
            mRecyclerView.setPadding(mRecyclerView.getPaddingLeft(), padding, mRecyclerView.getPaddingRight(), padding);
        }
        setMeasuredDimension(View.MeasureSpec.getSize(widthSpec), height);
    }

    /** The row in the middle, or the first visible one before a layout has snapped. */
    public int getPickedPosition() {
        View view = mSnapHelper.findSnapView(this);
        if (view == null) {
            int first = findFirstVisibleItemPosition();
            return Math.max(first, 0);
        }
        return getPosition(view);
    }
}
