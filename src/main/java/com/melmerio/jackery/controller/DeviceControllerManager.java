/*
 * Keeps one shared device controller for the settings screen. bindDevice replaces it with a new
 * DeviceSettingController that is initialised from the device bean, releasing the one it replaces.
 * The controller is released and cleared when the activity that bound it is destroyed, so both
 * getters return null before any binding and after that destruction.
 */
package com.melmerio.jackery.controller;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.UserDeviceListApi;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import listener.ActivityCallback;

/**
 * 设置界面蓝牙管理对象
 */
public class DeviceControllerManager {

    private static final DeviceControllerManager INSTANCE = new DeviceControllerManager();

    public static DeviceControllerManager getInstance() {
        return INSTANCE;
    }

    private BaseDeviceController mController;
    public @Nullable BaseDeviceController getController() {
        return mController;
    }
    /**
     * Returns null when nothing is bound or when the bound controller is not a
     * DeviceSettingController.
     */
    public DeviceSettingController getSettingController() {
        if (mController instanceof DeviceSettingController) {
            return (DeviceSettingController) mController;
        }
        return null;
    }

    public void bindDevice(AppActivity activity, UserDeviceListApi.Bean deviceBean, ActivityCallback deviceStateListener) {
        if (mController != null) {
            mController.release();
        }
        BaseDeviceController controller = mController = new DeviceSettingController(activity);
        mController.init(deviceBean.devSn,deviceBean.modelCode, deviceBean.bindKey, deviceBean.devState, deviceStateListener);

        // Only ON_DESTROY is handled. It releases the controller and clears the field while the
        // field still holds this binding's controller; a later binding's controller stays.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(
                    @NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_DESTROY:
                        if (mController==controller){
                            mController.release();
                            mController=null;
                        }
                        break;
                }
            }
        });
    }
}
