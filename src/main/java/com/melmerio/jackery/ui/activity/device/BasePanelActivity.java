/*
 * Base screen for device panels, opened with a device bean and a bind flag packed into the intent.
 * On setup it subscribes this instance to the EventBus and binds the device through
 * DeviceControllerManager, with itself as callback. It then queries OTA status once and reports it
 * through onDeviceOTAStatusChange. Device details are fetched again whenever a PanelInfoEvent
 * arrives and each time the screen returns to the foreground, with the result pushed to the setting
 * controller when one exists. The subscription is removed in onDestroy.
 */
package com.melmerio.jackery.ui.activity.device;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.content.Intent;

import org.greenrobot.eventbus.Subscribe;

import com.melmerio.control.device.bean.PortableBean;
import com.melmerio.control.device.bean.body.PortableBody;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.controller.DeviceControllerManager;
import com.melmerio.jackery.http.api.DeviceDetailApi;
import com.melmerio.jackery.http.api.DeviceOTASelectApi;
import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.melmerio.jackery.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;

import event.PanelInfoEvent;
import ota.OtaStatus;
import listener.ActivityCallback;
import com.hjq.http.request.BaseRequest;
import com.hjq.http.request.GetRequest;

import java.util.Optional;

import androidx.viewbinding.ViewBinding;

import timber.log.Timber;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 设备详情面板基类页面
 */
public abstract class BasePanelActivity<VB extends ViewBinding> extends AppActivity<VB> implements ActivityCallback {

    /**
     * Written by start and read by initData, so both must use these same keys.
     */
    private static final String INTENT_KEY_IN_DEVICE_INFO = "deviceInfo";

    private static final String INTENT_KEY_IN_IS_BIND_DEVICE = "isBindDevice";


    protected UserDeviceListApi.Bean mDeviceInfo;

    protected boolean mIsFirstBind;

    /**
     * Stays true only until the end of the first onStart.
     */
    private boolean mActivityInit = true; // 默认Activity没有创建


    /**
     * Plain launches are treated as not coming from a bind flow.
     */
    public static void start(Context context, Class<?> cls, UserDeviceListApi.Bean deviceInfo) {
        BasePanelActivity.start(context, cls, deviceInfo, false);
    }

    public static void start(Context context, Class<?> cls, UserDeviceListApi.Bean deviceInfo, boolean isBindDevice) {
        Intent intent = new Intent(context, cls);
        // Read back with getExtra in initData.
        intent.putExtra(INTENT_KEY_IN_DEVICE_INFO, deviceInfo);
        intent.putExtra(INTENT_KEY_IN_IS_BIND_DEVICE, isBindDevice);
        context.startActivity(intent);
    }


    @Override
    public void initData() {
        // 进入设备详情页面后,注册EventBus
        EventBus.getDefault().register(this);
        // This extra is required, because deviceOTASelect reads devSn from it straight away.
        mDeviceInfo = getExtra(INTENT_KEY_IN_DEVICE_INFO);
        mIsFirstBind = getBoolean(INTENT_KEY_IN_IS_BIND_DEVICE);
        // 绑定
        DeviceControllerManager.getInstance().bindDevice(this, mDeviceInfo, this);
        // 查询设备是否需要升级
        deviceOTASelect();
    }

    /**
     * 查询设备是否需要升级
     */
    private void deviceOTASelect() {
        new GetRequest(this)
                .api(new DeviceOTASelectApi().setDeviceSn(mDeviceInfo.devSn))
                .request(new HttpCallback<HttpData<DeviceOTASelectApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DeviceOTASelectApi.Bean> http) {
                        DeviceOTASelectApi.Bean bean = http.getData();
                        // updateStatus 6 always yields NONE; otherwise upgradeType 1, 2 or 3 maps
                        // to DETECT, HINT or ENFORCE, and any other value stays NONE; e.g.
                        // updateStatus 2 with upgradeType 3 gives ENFORCE.
                        OtaStatus upgradeStatus = OtaStatus.NONE;
                        // updateStatus 为 6 时保持 NONE
                        if (bean.updateStatus != 6) {
                            switch (bean.upgradeType) {
                                case 1:
                                    upgradeStatus = OtaStatus.DETECT;// 检测升级
                                    break;
                                case 2:
                                    upgradeStatus = OtaStatus.HINT;// 提示升级
                                    break;
                                case 3:
                                    upgradeStatus = OtaStatus.ENFORCE;// 强制升级
                                    break;
                            }
                        }
                        // The raw updateStatus is passed along so subclasses can tell 6 apart from
                        // an unmapped upgradeType.
                        onDeviceOTAStatusChange(upgradeStatus, bean.updateStatus);
                    }

                    // On failure no status is reported at all, so subclasses receive no call.
                    @Override
                    public void onFail(Exception e) {/*Do nothing */}

                    // Overriding without super.onStart keeps this check from running the start
                    // handling that getDeviceInfoFromHttp runs only when isDialog is true.
                    @Override
                    public void onStart(Call call) {/*Do nothing */}
                });
    }

    /**
     * 获取设备详情面板基础信息
     *
     * @param isDialog {@code true}: 加载对话框<br>{@code false},不加载对话框
     */
    private void getDeviceInfoFromHttp(boolean isDialog, boolean isDelay) {
        BaseRequest<?> request = new GetRequest(this)
                .api(new DeviceDetailApi()
                        .setDeviceId(mDeviceInfo.devId));
        // The call waits 1200 ms when isDelay is true, and none otherwise.
        request.delay(isDelay ? 1200L : 0L);
        request.request(new HttpCallback<HttpData<DeviceDetailApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<DeviceDetailApi.Bean> data) {
                        // When no setting controller exists, or properties is null, the response is
                        // dropped without error.
                        Optional.ofNullable(DeviceControllerManager.getInstance().getSettingController()).ifPresent(dc -> {
                            PortableBody body = data.getData().properties;
                            if (body != null) {
                                PortableBean bean = new PortableBean();
                                bean.body = body;
                                // The online status and the wrapped properties are fed to the
                                // controller as if they were device data.
                                dc.onDeviceData(data.getData().device.onlineStatus, bean);
                            }
                        });
                    }

                    @Override
                    public void onStart(Call call) {
                        // Calling super only when isDialog is true is what shows the loading
                        // dialog.
                        if (isDialog) {
                            super.onStart(call);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the registration in initData, so no events reach a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 面板内的一些操作事件可以通过此方法回调到此处
     *
     * @param event 刷新设备详情数据事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceInfoFromHttpEvent(PanelInfoEvent event) {
        //刷新一次面板基础信息
        getDeviceInfoFromHttp(event.isDialog, event.isDelay);
    }

    /**
     * 每次回到设备面板页面调用
     */
    @Override
    public void onStart() {
        super.onStart();
        // The first onStart after creation is skipped; every later return refetches quietly, with
        // no dialog and the flag set to true.
        if (!mActivityInit) { // Activity刚创建的时候执行onStart()不执行以下代码
            Timber.d("mActivityInit = false");
            getDeviceInfoFromHttp(false, true);
        }
        // Cleared after the check, so only the very first call is skipped.
        mActivityInit = false;
    }

}
