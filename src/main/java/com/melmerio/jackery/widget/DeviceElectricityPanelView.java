/*
 * The battery figure of the device panel: level in the middle, a ring for the level, a battery
 * icon, the battery temperature, and the device picture (faded while the device is offline).
 */
package com.melmerio.jackery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.binding.DeviceElectricityPanelBinding;

public class DeviceElectricityPanelView extends FrameLayout {

    private final DeviceElectricityPanelBinding mBinding;
    private boolean mActive;
    private boolean mCharging;

    public DeviceElectricityPanelView(Context context) {
        this(context, null);
    }

    public DeviceElectricityPanelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceElectricityPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = DeviceElectricityPanelBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public DeviceElectricityPanelBinding getBinding() {
        return mBinding;
    }

    /** Battery level in percent. */
    public void setBatteryLevel(int level) {
        mBinding.tvElectricityRemaining.setText(level + "%");
        mBinding.viewBatteryIcon.setBatteryLevel(level);
        mBinding.viewBatteryRingProgress.setProgress(level);
    }

    /** active: the battery is charging or discharging; charging: it is charging. */
    public void setBatteryState(boolean active, boolean charging) {
        mActive = active;
        setCharging(active && charging);
    }

    public void setCharging(boolean charging) {
        mCharging = charging;
        mBinding.viewBatteryIcon.setCharging(charging);
        mBinding.viewBatteryRingProgress.setCharging(charging);
    }

    public boolean isCharging() {
        return mCharging;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setAlarm(boolean alarm) {
        mBinding.viewBatteryRingProgress.setAlarm(alarm);
    }

    public void setTemperature(String value, String unit) {
        mBinding.tvTemperature.setText(value + unit);
    }

    public void setOnline(boolean online) {
        mBinding.deviceMergeIv.setAlpha(online ? 1f : 0.4f);
    }
}
