/*
 * Handles the server reply to a device bind request, using the scan activity both as the lifecycle
 * owner and as the screen to close. On success it tells other screens to refresh their device
 * lists and closes the network-tips screen and the scan screen. It then opens the portable panel
 * for the device returned in the reply.
 */
package com.melmerio.jackery.ui.activity.device;

import org.greenrobot.eventbus.EventBus;

import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.melmerio.jackery.http.model.HttpData;
import com.melmerio.jackery.ui.activity.portable.PortablePanelActivity;
import com.hjq.http.listener.HttpCallback;

import event.DeviceEvent;

import manager.ActivityStack;

import com.hjq.http.listener.OnHttpListener;

public class DeviceBindCallback extends HttpCallback<HttpData<UserDeviceListApi.Bean>> {
    public final BluetoothScanDeviceActivity activity;

    public DeviceBindCallback(BluetoothScanDeviceActivity activity, OnHttpListener lifecycle) {
        super(lifecycle);
        this.activity = activity;
    }

    @Override
    public void onSucceed(HttpData<UserDeviceListApi.Bean> result) {
        // 绑定产品成功后需要告诉其他页面进行刷新
        EventBus.getDefault().post(DeviceEvent.DeviceListRefreshEvent);
        // 关闭网络配置界面
        ActivityStack.getInstance().finishActivity(BluetoothNetTipsActivity.class);
        activity.finish();
        BasePanelActivity.start(activity.getActivity(), PortablePanelActivity.class, result.getData(), true);
    }
}
