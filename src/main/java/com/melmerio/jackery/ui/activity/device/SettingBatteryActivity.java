/*
 * Shows the device's battery mode and lets the user change it: mode 0 checks radioFull and mode 1
 * checks radioSave. The starting mode comes from the intent, and later values come from the lps
 * field of each DeviceDataChangeEvent. A tap is undone at once and turned into a command through
 * the setting controller; the save mode needs confirmation first. A loading dialog stays up until
 * onCommandResponse, and the radios move only when the device's data event reports the new mode.
 */
package com.melmerio.jackery.ui.activity.device;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import app.binding.DeviceSettingBatteryBinding;

import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.controller.DeviceControllerManager;

import listener.DeviceCommandListener;

import event.DeviceDataChangeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.annotation.Nullable;

import java.util.Optional;

import message.MessageDialog;

import model.DeviceModel;

import org.greenrobot.eventbus.ThreadMode;

public class SettingBatteryActivity extends AppActivity<DeviceSettingBatteryBinding> implements CompoundButton.OnCheckedChangeListener, DeviceCommandListener {
    private static final String INTENT_KEY_BATTERY_MODEL = "batteryModel";
    private static final String INTENT_KEY_MODEL_CODE = "modelCode";
    /**
     * Read from the intent in initView and used only to decide whether the start-charge hint shows
     * in mode 1.
     */
    private int modelCode;

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Revert the toggle; the UI follows the device once it reports the new mode
        setOnCheckedChangeListener(false);
        // !isChecked flips the button back to its previous state. Listeners are detached
        // around it so the revert does not call this method again.
        buttonView.setChecked(!isChecked);
        setOnCheckedChangeListener(true);
        // radioSave waits for the dialog's confirm before sending 1. Any other button sends 0
        // straight away. Cancelling the dialog sends nothing, and the reverted state stays.
        if (buttonView == this.mViewBinding.radioSave) {
            MessageDialog.Builder builder = new MessageDialog.Builder(this).setTitleRes(R.string.dialog_title_hint).setMessageRes(R.string.battery_save_message);
            builder.listener = new MessageDialog.OnListener() {
                @Override
                public void onConfirm(BaseDialog dialog) {
                    SettingBatteryActivity.this.setBattery(1);
                }
            };
            builder.show();
        } else {
            setBattery(0);
        }
    }

    /**
     * Does nothing if there is no setting controller. The dialog opens only when setBatteryMode
     * accepts the command; passing this routes the reply to onCommandResponse.
     */
    private void setBattery(int batteryMode) {
        Optional.ofNullable(DeviceControllerManager.getInstance().getSettingController()).ifPresent(settingController -> {
            if (settingController.setBatteryMode(batteryMode, this)) {
                showDialog();
            }
        });
    }

    /**
     * Detaching both listeners lets updateUi and the revert call setChecked without sending
     * commands.
     */
    private void setOnCheckedChangeListener(boolean set) {
        for (RadioButton rb : new RadioButton[]{this.mViewBinding.radioFull, this.mViewBinding.radioSave}) {
            rb.setOnCheckedChangeListener(set ? this : null);
        }
    }

    @Override
    public void onCommandResponse(boolean timedOut, int actionId) {
        // Closes the dialog whether or not the command succeeded. The radios are updated only by
        // onDeviceDataChangeEvent.
        hideDialog();
    }

    public static void start(Context context, int modelCode, int batteryMode) {
        Intent intent = new Intent(context, SettingBatteryActivity.class);
        intent.putExtra(INTENT_KEY_MODEL_CODE, modelCode);
        intent.putExtra(INTENT_KEY_BATTERY_MODEL, batteryMode);
        context.startActivity(intent);
    }

    @Override
    public DeviceSettingBatteryBinding getViewBinding() {
        return DeviceSettingBatteryBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        // Must be read before updateUi, which checks it when deciding the hint's visibility.
        this.modelCode = getInt(INTENT_KEY_MODEL_CODE);
        updateUi(getInt(INTENT_KEY_BATTERY_MODEL));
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
        updateUi(event.body.lps);
    }

    /**
     * Every choice tests batteryMode == 0, so any value other than 0 gets the save variants. For
     * example, 2 unchecks both radios but shows the save texts.
     */
    private void updateUi(int batteryMode) {
        int hintVisibility = View.VISIBLE;
        setOnCheckedChangeListener(false);
        this.mViewBinding.radioFull.setChecked(batteryMode == 0);
        this.mViewBinding.radioSave.setChecked(batteryMode == 1);
        setOnCheckedChangeListener(true);
        com.bumptech.glide.Glide.with(this).load(batteryMode == 0 ? R.raw.device_battery_setting_full : R.raw.device_battery_setting_save).placeholder(R.drawable.device_charge_setting_placeholder).into(this.mViewBinding.ivBatterySettingGif);
        this.mViewBinding.tvStopOutputTitle.setText(getString(batteryMode == 0 ? R.string.battery_setting_full_stop_output_title : R.string.battery_setting_save_stop_output_title));
        this.mViewBinding.tvStartChargeTitle.setText(getString(batteryMode == 0 ? R.string.battery_setting_full_start_charge_title : R.string.battery_setting_save_start_charge_title));
        this.mViewBinding.tvStopChargeTitle.setText(getString(batteryMode == 0 ? R.string.battery_setting_full_stop_charge_title : R.string.battery_setting_save_stop_charge_title));
        View view = this.mViewBinding.layoutStartChargeHint;
        // The hint is visible, and gone only for mode 1 on the four listed models.
        // Mode 1 on any other model keeps the hint visible.
        if (batteryMode == 1) {
            // These models show no start-charge hint in save mode
            boolean hideHint = this.modelCode == DeviceModel.PORTABLE_095.getModelCode() || this.modelCode == DeviceModel.PORTABLE_097.getModelCode() || this.modelCode == DeviceModel.PORTABLE_099.getModelCode() || this.modelCode == DeviceModel.PORTABLE_103.getModelCode();
            if (hideHint) {
                hintVisibility = View.GONE;
            }
        }
        view.setVisibility(hintVisibility);
    }
}
