/*
 * Shows the device's charge mode and lets the user change it: mode 0 checks fastRadio and mode 1
 * checks muteRadio. The starting mode comes from the intent, and later values come from the cs
 * field of each DeviceDataChangeEvent. A tap is undone at once and sent as a command through the
 * setting controller, with a loading dialog up until onCommandResponse. The radios move only when the
 * device's data event reports the new mode.
 */
package com.melmerio.jackery.ui.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;

import app.binding.DeviceActivitySettingChargeBinding;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.controller.DeviceControllerManager;

import listener.DeviceCommandListener;

import event.DeviceDataChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.annotation.Nullable;

import java.util.Optional;

import org.greenrobot.eventbus.ThreadMode;

public class SettingChargeActivity extends AppActivity<DeviceActivitySettingChargeBinding> implements CompoundButton.OnCheckedChangeListener, DeviceCommandListener {
    /**
     * Extra key that start fills and initView reads for the first mode shown.
     */
    private static final String INTENT_KEY_CHARGE_MODEL = "chargeModel";

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Revert the toggle; the UI follows the device once it reports the new mode
        setOnCheckedChangeListener(false);
        // Restores the previous checked state while listeners are detached, so this revert does
        // not re-enter the method.
        buttonView.setChecked(!isChecked);
        setOnCheckedChangeListener(true);
        Optional.ofNullable(DeviceControllerManager.getInstance().getSettingController()).ifPresent(settingController -> {
            // fastRadio maps to mode 0 and any other button to 1. The dialog opens only if
            // setChargeMode accepts the command, and this receives the reply.
            if (settingController.setChargeMode(buttonView == this.mViewBinding.fastRadio ? 0 : 1, this)) {
                showDialog();
            }
        });
    }

    private void setOnCheckedChangeListener(boolean set) {
        for (CompoundButton compoundButton : new CompoundButton[]{this.mViewBinding.fastRadio, this.mViewBinding.muteRadio}) {
            compoundButton.setOnCheckedChangeListener(set ? this : null);
        }
    }

    @Override
    public void onCommandResponse(boolean timedOut, int actionId) {
        // Closes the dialog on success and failure alike. The radios change only through
        // onDeviceDataChangeEvent.
        hideDialog();
    }

    public static void start(Context context, int chargeModel) {
        Intent intent = new Intent(context, SettingChargeActivity.class);
        intent.putExtra(INTENT_KEY_CHARGE_MODEL, chargeModel);
        context.startActivity(intent);
    }

    @Override
    public DeviceActivitySettingChargeBinding getViewBinding() {
        return DeviceActivitySettingChargeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        updateUi(getInt(INTENT_KEY_CHARGE_MODEL));
    }

    @Override
    public void initData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDataChangeEvent(DeviceDataChangeEvent event) {
        updateUi(event.body.cs);
    }

    /**
     * A mode other than 0 or 1 unchecks both radios. The animation picks the fast variant only for
     * 0, so a value like 2 shows the rushing one.
     */
    private void updateUi(int chargeMode) {
        setOnCheckedChangeListener(false);
        this.mViewBinding.fastRadio.setChecked(chargeMode == 0);
        this.mViewBinding.muteRadio.setChecked(chargeMode == 1);
        setOnCheckedChangeListener(true);
        com.bumptech.glide.Glide.with(getActivity()).load(chargeMode == 0 ? R.raw.device_charge_setting_fast : R.raw.device_charge_setting_rushing).placeholder(R.drawable.device_charge_setting_placeholder).into(this.mViewBinding.chargeGif);
    }
}
