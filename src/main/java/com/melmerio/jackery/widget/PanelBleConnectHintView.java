/*
 * The hint bar of the device panel that invites the user to connect over Bluetooth (Bluetooth
 * icon, a hint text, an arrow); the screen handles its taps.
 */
package com.melmerio.jackery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.binding.BleConnectHintBinding;

public class PanelBleConnectHintView extends FrameLayout {

    private final BleConnectHintBinding mBinding;

    public PanelBleConnectHintView(Context context) {
        this(context, null);
    }

    public PanelBleConnectHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PanelBleConnectHintView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBinding = BleConnectHintBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setHint(CharSequence hint) {
        mBinding.hintText.setText(hint);
    }

    public CharSequence getHint() {
        return mBinding.hintText.getText();
    }
}
