/*
 * A panel tile that switches one output of the device (icon, title, describe line). A tap flips
 * it and tells the SwitchChangeListener the new state; setChecked changes it without telling.
 * Title, describe text and icon come from controlTitle / controlDescribe / controlIcon.
 */
package com.melmerio.jackery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.FrameLayout;

import com.melmerio.dx2.R;

import app.binding.DeviceControlSwitchBinding;

public class DeviceControlSwitch extends FrameLayout implements Checkable {

    /**
     * Called only after a tap; setChecked and toggle never call it.
     */
    public interface SwitchChangeListener {
        void onSwitchChanged(DeviceControlSwitch deviceControlSwitch, boolean checked);
    }

    private final DeviceControlSwitchBinding mBinding;
    private SwitchChangeListener mListener;
    private boolean mChecked;

    public DeviceControlSwitch(Context context) {
        this(context, null);
    }

    public DeviceControlSwitch(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceControlSwitch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = DeviceControlSwitchBinding.inflate(LayoutInflater.from(context), this, true);
        // Each custom attribute is applied only if the layout sets it; otherwise the inflated
        // layout's own value stays.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DeviceControlSwitch);
        if (a.hasValue(R.styleable.DeviceControlSwitch_controlTitle)) {
            mBinding.titleText.setText(a.getString(R.styleable.DeviceControlSwitch_controlTitle));
        }
        if (a.hasValue(R.styleable.DeviceControlSwitch_controlDescribe)) {
            mBinding.describeText.setText(a.getString(R.styleable.DeviceControlSwitch_controlDescribe));
        }
        if (a.hasValue(R.styleable.DeviceControlSwitch_controlIcon)) {
            mBinding.icon.setImageResource(a.getResourceId(R.styleable.DeviceControlSwitch_controlIcon, 0));
        }
        // The TypedArray is recycled once all three attributes have been read.
        a.recycle();
        setOnClickListener(v -> {
            // The state is flipped and redrawn before the listener runs, so the argument and
            // isChecked both give the new value.
            setChecked(!mChecked);
            if (mListener != null) {
                mListener.onSwitchChanged(this, mChecked);
            }
        });
        // Draws the initial unchecked look: card background, normal text color and icon not
        // selected.
        refresh();
    }

    public void setOnSwitchChangedListener(SwitchChangeListener listener) {
        // Holds one listener at a time: a new one replaces the old, and null removes it.
        mListener = listener;
    }

    public void setTitle(CharSequence title) {
        mBinding.titleText.setText(title);
    }

    public void setDescribe(CharSequence describe) {
        mBinding.describeText.setText(describe);
    }

    @Override
    public void setChecked(boolean checked) {
        // The listener is not called here, so state set from code never reaches it.
        mChecked = checked;
        refresh();
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // Silent like setChecked, unlike a tap.
        setChecked(!mChecked);
    }

    private void refresh() {
        // Checked uses the button background, white text and a selected icon; unchecked uses the
        // card background and the common text color.
        mBinding.contentLayout.setBackgroundResource(mChecked ? R.drawable.button_bg : R.drawable.card_bg);
        int color = getResources().getColor(mChecked ? R.color.white : R.color.common_text_color, null);
        mBinding.titleText.setTextColor(color);
        mBinding.describeText.setTextColor(color);
        mBinding.icon.setSelected(mChecked);
    }
}
