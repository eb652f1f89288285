/*
 * The battery figure of the device panel: level in the middle, a ring for the level, a battery
 * icon, the battery temperature, and the device picture (faded while the device is offline).
 */
package com.melmerio.jackery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.binding.ElectricityPanel3000proViewBinding;

public class DeviceElectricityPanel3000ProView extends FrameLayout {

    private final ElectricityPanel3000proViewBinding mBinding;
    private boolean mActive;
    private boolean mCharging;

    public DeviceElectricityPanel3000ProView(Context context) {
        this(context, null);
    }

    public DeviceElectricityPanel3000ProView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeviceElectricityPanel3000ProView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = ElectricityPanel3000proViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public ElectricityPanel3000proViewBinding getBinding() {
        return mBinding;
    }

    /** Battery level in percent. */
    public void setBatteryLevel(int level) {
        mBinding.remainingElecText.setText(level + "%");
        mBinding.batteryIconView.setBatteryLevel(level);
        mBinding.batteryRingView.setProgress(level);
    }

    /** active: the battery is charging or discharging; charging: it is charging. */
    public void setBatteryState(boolean active, boolean charging) {
        mActive = active;
        setCharging(active && charging);
    }

    public void setCharging(boolean charging) {
        mCharging = charging;
        mBinding.batteryIconView.setCharging(charging);
        mBinding.batteryRingView.setCharging(charging);
    }

    public boolean isCharging() {
        return mCharging;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setAlarm(boolean alarm) {
        mBinding.batteryRingView.setAlarm(alarm);
    }

    public void setTemperature(String value, String unit) {
        mBinding.temperatureText.setText(value + unit);
    }

    public void setOnline(boolean online) {
        mBinding.deviceIcon.setAlpha(online ? 1f : 0.4f);
    }
}
