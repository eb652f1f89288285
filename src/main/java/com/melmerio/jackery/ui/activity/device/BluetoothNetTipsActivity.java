/*
 * Tips screen for Bluetooth network setup, whose single registered button opens the Bluetooth
 * device scan screen.
 */
package com.melmerio.jackery.ui.activity.device;

import android.view.View;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;

import app.binding.BluetoothNetTipsBinding;

/**
 * desc   : bluetooth network configuration tips
 */
public class BluetoothNetTipsActivity extends AppActivity<BluetoothNetTipsBinding> {

    @Override
    public BluetoothNetTipsBinding getViewBinding() {
        return BluetoothNetTipsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Only this id gets the click listener, so onClick needs no id check.
        setOnClickListener(R.id.btn_icon_flash);
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View view) {
        // Opens the scan screen on any click that reaches this handler.
        startActivity(BluetoothScanDeviceActivity.class);
    }
}
