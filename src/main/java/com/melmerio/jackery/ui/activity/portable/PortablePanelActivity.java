/*
 * Drives the control panel for a portable power device. Incoming DeviceData objects are sorted by
 * type to redraw the panel, upload raw reports or refresh the battery-pack list. Taps on switches
 * and screen-time radios become commands on the DeviceSettingController from
 * DeviceControllerManager, and the results come back through onCommandResponse. mPortableBody
 * holds the latest device snapshot, which both the redraw and the settings screen read.
 * mPackPlusAdapter holds the current pack list, and its firmware-upgrade flags are carried across
 * list updates. mPortableAttr is set in initData and read without null checks in the pack and
 * state paths, so initData has to complete first.
 */
package com.melmerio.jackery.ui.activity.portable;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.View;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.melmerio.control.device.bean.BatteryPackBean;
import com.melmerio.control.device.bean.DeviceOriginBean;
import com.melmerio.control.device.bean.PortableBean;
import com.melmerio.control.device.bean.body.BatteryPackBody;
import com.melmerio.control.device.bean.body.PortableBody;
import com.melmerio.dx2.R;
import com.melmerio.jackery.controller.BaseDeviceController;
import com.melmerio.jackery.controller.DeviceControllerManager;
import com.melmerio.jackery.controller.DeviceSettingController;
import com.melmerio.jackery.http.api.BatteryPackApi;
import com.melmerio.jackery.http.api.DeviceOTAListSelectApi;
import com.melmerio.jackery.http.api.PowerReportApi;
import com.melmerio.jackery.http.model.HttpData;
import com.melmerio.jackery.ui.activity.device.BasePanelActivity;
import com.melmerio.jackery.ui.activity.device.FirmwareUpgradeActivity;
import com.melmerio.jackery.ui.activity.device.SelectWifiActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;
import com.melmerio.jackery.widget.DeviceControlSwitch;
import com.hjq.http.listener.HttpCallback;

import adapter.BatteryPackAdapter;
import attr.PortableAttr;
import app.binding.PanelActivityPortableBinding;
import ui.dialog.CommonDialog;
import ui.dialog.TipsDialog;
import event.DeviceBleWifiDataEvent;
import event.DeviceDataChangeEvent;
import event.DeviceEvent;
import event.DeviceNickNameEvent;
import event.DeviceUnbindEvent;
import format.UnitFormatter;
import listener.DeviceCommandListener;
import manager.ActivityStack;
import model.DeviceAttrFactory;
import model.DeviceData;
import ota.OtaStatus;
import p9.DeviceCommandSender;
import battery.BatteryPackEvent;
import app.dialog.BottomTip;
import app.dialog.PowerPackDialogs;
import app.data.PrefsStore;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements DeviceCommandListener so it can pass itself as the callback argument to each
 * controller command, and SwitchChangeListener so every output and light switch reports to
 * onSwitchChanged.
 */
public class PortablePanelActivity extends BasePanelActivity<PanelActivityPortableBinding>
        implements DeviceCommandListener,
        DeviceControlSwitch.SwitchChangeListener {
    /**
     * 屏幕切换内容
     */
    private int[] mScreenControlData;
    /**
     * 屏幕切换
     */
    private int[] mScreenControlRadioId = new int[]{View.NO_ID,
            R.id.radio_screen_control_0, R.id.radio_screen_control_2, R.id.radio_screen_control_120};
    /**
     * 故障信息资源
     */
    private TypedArray mAlertFaultSrc;
    /**
     * 省电信息资源
     */
    private TypedArray mEnergySavingSrc;
    /**
     * 省电信息内容
     */
    private int[] mEnergySavingData;
    //离线弹框
    private BottomTip.TipDialog mOfflineDialog;
    /**
     * 便携式设备属性
     */
    private PortableAttr mPortableAttr;
    /**
     * 便携式设备body
     */
    private PortableBody mPortableBody;
    /**
     * 电池包
     */
    private BatteryPackAdapter mPackPlusAdapter;
    /**
     * 电池包弹框
     */
    private PowerPackDialogs.PowerPackDialog mPowerPackDialog;
    @Override
    public PanelActivityPortableBinding getViewBinding() {
        return PanelActivityPortableBinding.inflate(getLayoutInflater());
    }

    /**
     * Calls super before reading mDeviceInfo, then looks up the model's PortableAttr by modelCode.
     * When there is no match it shows a toast, finishes and returns early, so
     * initPanelViewFromDeviceModel never runs with a null attr.
     */
    @Override
    public void initData() {
        super.initData();
        mViewBinding.tvDeviceName.setText(mDeviceInfo.devNickname);
        mPortableAttr = DeviceAttrFactory.getAttr(this, mDeviceInfo.modelCode);
        if (mPortableAttr == null) {
            toast("Device Null");
            finish();
            return;
        }
        initPanelViewFromDeviceModel();
    }

    /**
     * The offline banner, network guide, settings icon and the three screen-time radios all land
     * in onClick. All eight control switches, on both the standard and the alternate layout, land
     * in onSwitchChanged.
     */
    @Override
    public void initView() {
        setOnClickListener(mViewBinding.viewOffline,
                mViewBinding.viewNetworkGuide,
                mViewBinding.ivSetting,
                mViewBinding.radioScreenControl0,
                mViewBinding.radioScreenControl2,
                mViewBinding.radioScreenControl120);
        BarUtils.addMarginTopEqualStatusBarHeight(mViewBinding.titleBar);
        setOnDeviceControlSwitchListener(mViewBinding.switchDcOutput,
                mViewBinding.switchAcOutput,
                mViewBinding.switchUsbOutput,
                mViewBinding.switchAcOutputAlt,
                mViewBinding.switchCarOutput,
                mViewBinding.switchLight1,
                mViewBinding.switchLight2,
                mViewBinding.switchLight3);
    }

    /**
     * Closes any battery-pack dialog that is still open, so it is not left showing when the
     * activity goes away, and gives back the icon arrays that the status loaded.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissPowerPackDialog();
        if (mAlertFaultSrc != null) {
            mAlertFaultSrc.recycle();
            mAlertFaultSrc = null;
        }
        if (mEnergySavingSrc != null) {
            mEnergySavingSrc.recycle();
            mEnergySavingSrc = null;
        }
    }

    /**
     * Dispatches on runtime type. BatteryPackBean refreshes the pack list, PortableBean refreshes
     * the main panel, and DeviceOriginBean is uploaded only when its bleMsgType is 7. Any other
     * type or message type is ignored.
     */
    @Override
    public void onDeviceControlDataChange(DeviceData data) {
        if (data instanceof BatteryPackBean) {
            updateBatteryPack((BatteryPackBean) data);
        } else if (data instanceof PortableBean) {
            updatePortable((PortableBean) data);
        } else if (data instanceof DeviceOriginBean) {
            DeviceOriginBean deviceOriginBean = (DeviceOriginBean) data;
            if (deviceOriginBean.bleMsgType == 7) {
                uploadPowerReport(deviceOriginBean);
            }
        }
    }

    /**
     * Redraws every panel widget from mPortableBody, so it relies on updatePortable having stored
     * a non-null body first. The typed arrays and int arrays it reads are loaded on the first call
     * and cached in fields for later redraws.
     */
    private void updateDeviceDetail() {
        mViewBinding.tvAcInfo.setVisibility(mPortableBody.oac == 1 ? View.VISIBLE : View.INVISIBLE);
        String acInformation = "";
        // AC text exists only while oac is 1. With acov1 at 0, one voltage and the frequency fill
        // the format string. Otherwise both voltages are joined with a slash, followed by V, the
        // frequency and Hz.
        if (mPortableBody.oac == 1){
            if (mPortableBody.acov1 == 0) {
                acInformation = String.format(getString(R.string.device_output_power_format), UnitFormatter.format(mPortableBody.acov), mPortableBody.acohz +"");
            } else {
                acInformation = UnitFormatter.format(mPortableBody.acov) + "/" + UnitFormatter.format(mPortableBody.acov1) + "V " +
                        mPortableBody.acohz + "Hz";
            }
        }
        mViewBinding.tvAcInfo.setText(acInformation);

        // The alarm shows only when pal is exactly 2; any other value clears it.
        mViewBinding.electricityPanel.setAlarm(mPortableBody.pal == 2);
        mViewBinding.electricityPanel.setBatteryLevel(mPortableBody.rb);
        // The first flag is bs != 0 and the second is bs == 1. So bs 0 gives (false, false), bs 1
        // gives (true, true) and bs 2 gives (true, false).
        mViewBinding.electricityPanel.setBatteryState(mPortableBody.bs != 0, mPortableBody.bs == 1);
        final int tempUnit = PrefsStore.getTemperatureUnit();
        // bt is formatted first and that text is parsed back into a double for conversion. Any
        // unit setting other than 1 is shown in Fahrenheit, while 1 shows the formatted value
        // unchanged with the Celsius label.
        String batteryTemperature = UnitFormatter.format(mPortableBody.bt);
        if (tempUnit != 1) {
            batteryTemperature = UnitFormatter.toFahrenheit(Double.parseDouble(batteryTemperature));
        }
        mViewBinding.electricityPanel.setTemperature(batteryTemperature,
                getString(tempUnit == 1 ? R.string.device_temperature_celsius : R.string.device_temperature_fahrenheit));
        //充电
        mViewBinding.electricityPanel.setCharging(mPortableBody.ip > 0);
        mViewBinding.tvInputPower.setText(String.format(getString(R.string.device_unit_w_format), mPortableBody.ip + ""));
        mViewBinding.tvInputTime.setText(String.format(getString(R.string.device_unit_h_format), UnitFormatter.format(mPortableBody.it)));
        // Each input indicator is hidden when its field is 0 and shown for any other value,
        // including negatives.
        mViewBinding.ivAcBypass.setVisibility(mPortableBody.acpss == 0 ? View.GONE : View.VISIBLE);
        mViewBinding.ivAcInput.setVisibility(mPortableBody.acip == 0 ? View.GONE : View.VISIBLE);
        mViewBinding.ivCarInput.setVisibility(mPortableBody.cip == 0 ? View.GONE : View.VISIBLE);
        mViewBinding.ivSolarInput.setVisibility(mPortableBody.ss == 0 ? View.GONE : View.VISIBLE);
        mViewBinding.ivUps.setVisibility(mPortableBody.ups == 0 ? View.GONE : View.VISIBLE);
        // ss picks the solar icon: 1 high, 2 low, 3 both. Any other value, including 0, hides
        // ivSolarVoltage.
        mViewBinding.ivSolarVoltage.setVisibility(View.VISIBLE);
        switch (mPortableBody.ss) {
            case 1:
                mViewBinding.ivSolarVoltage.setImageResource(R.drawable.solar_high_voltage);
                break;
            case 2:
                mViewBinding.ivSolarVoltage.setImageResource(R.drawable.solar_low_voltage);
                break;
            case 3:
                mViewBinding.ivSolarVoltage.setImageResource(R.drawable.solar_high_low_voltage);
                break;
            default:
                mViewBinding.ivSolarVoltage.setVisibility(View.GONE);
                break;
        }
        //主并联
        // box also picks the parallel-port icon: 1 charge, 2 discharge. Any other value hides it.
        mViewBinding.ivParallel.setVisibility(mPortableBody.box == 0 ? View.GONE : View.VISIBLE);
        mViewBinding.ivParallelPort.setVisibility(View.VISIBLE);
        switch (mPortableBody.box) {
            case 1:
                mViewBinding.ivParallelPort.setImageResource(R.drawable.parallel_port_charge);
                break;
            case 2:
                mViewBinding.ivParallelPort.setImageResource(R.drawable.parallel_port_discharge);
                break;
            default:
                mViewBinding.ivParallelPort.setVisibility(View.GONE);
                break;
        }
        //输出
        mViewBinding.tvOutputPower.setText(String.format(getString(R.string.device_unit_w_format), mPortableBody.op + ""));
        mViewBinding.tvOutputTime.setText(String.format(getString(R.string.device_unit_h_format), UnitFormatter.format(mPortableBody.ot)));

        // ec is used directly as an index into device_fault_code. A code outside the array leaves
        // the fault icon as it was. An entry with no resource id (0) hides the icon. For example,
        // ec 3 in a ten-entry array shows the drawable at index 3.
        if (mAlertFaultSrc == null) {
            mAlertFaultSrc = getResources().obtainTypedArray(R.array.device_fault_code);
        }
        if (mPortableBody.ec >= 0 && mPortableBody.ec < mAlertFaultSrc.length()) {
            int faultId = mAlertFaultSrc.getResourceId(mPortableBody.ec, 0);
            mViewBinding.ivFault.setImageResource(faultId);
            mViewBinding.ivFault.setVisibility(faultId == 0 ? View.GONE : View.VISIBLE);
        }

        // ta 1 selects the high-temperature icon and ta 2 the low-temperature icon; every other
        // value hides the alert.
        if (mPortableBody.ta == 1) {
            mViewBinding.ivTemperatureAlert.setImageResource(R.drawable.device_output_alert_high_temperature_3000pro_ic);
        } else if (mPortableBody.ta == 2) {
            mViewBinding.ivTemperatureAlert.setImageResource(R.drawable.device_output_alert_low_temperature_3000pro_ic);
        }
        mViewBinding.ivTemperatureAlert.setVisibility(mPortableBody.ta == 1 || mPortableBody.ta == 2 ? View.VISIBLE : View.GONE);

        //省电模式
        if (mEnergySavingData == null) {
            mEnergySavingData = getResources().getIntArray(R.array.time_rule2_data);
        }
        // The position that ArrayUtils.indexOf returns for pm indexes device_energy_saving_code. A result of
        // -1 is mapped to 0 so the first icon is used rather than reading index -1. Whether the
        // icon shows at all depends on pmb, not pm.
        int position = ArrayUtils.indexOf(mEnergySavingData, mPortableBody.pm, 0);
        if (position == -1){
            position = 0;
        }
        if (mEnergySavingSrc == null) {
            mEnergySavingSrc = getResources().obtainTypedArray(R.array.device_energy_saving_code);
        }
        int energySavingId = mEnergySavingSrc.getResourceId(position, 0);
        mViewBinding.ivEnergySaving.setImageResource(energySavingId);
        mViewBinding.ivEnergySaving.setVisibility(mPortableBody.pmb == 0 ? View.GONE : View.VISIBLE);

        //按钮
        mViewBinding.switchDcOutput.setChecked(mPortableBody.odc == 1);
        mViewBinding.switchAcOutput.setChecked(mPortableBody.oac == 1);

        mViewBinding.switchUsbOutput.setChecked(mPortableBody.odcu == 1);
        mViewBinding.switchAcOutputAlt.setChecked(mPortableBody.oac == 1);

        mViewBinding.switchCarOutput.setChecked(mPortableBody.odcc == 1);

        //LED
        mViewBinding.switchLight1.setChecked(mPortableBody.lm == 1);
        mViewBinding.switchLight2.setChecked(mPortableBody.lm == 2);
        mViewBinding.switchLight3.setChecked(mPortableBody.lm == 3);

        //亮屏时间
        int sltb = mPortableBody.sltb;
        // sltb indexes mScreenControlRadioId, where index 0 holds -1. So sltb 0 and any
        // out-of-range value both pass -1 and clear the group, while sltb 2 checks
        // radio_screen_control_2.
        if ((sltb >= 0) && (sltb < mScreenControlRadioId.length)) {
            mViewBinding.rgScreenControl.check(mScreenControlRadioId[sltb]);
        } else {
            mViewBinding.rgScreenControl.check(View.NO_ID);
        }

    }

    /**
     * 便携式设备数据
     */
    private void uploadPowerReport(DeviceOriginBean deviceOriginBean) {
        (new PostRequest(this))
                .api(new PowerReportApi()
                        .setDeviceSn(mDeviceInfo.devSn)
                        .setProperties(deviceOriginBean.getProperties()))
                .request(new HttpCallback<HttpData>(this) {

                    // The report carries the device serial and the raw bean's properties. All
                    // three callbacks are empty, so nothing on screen changes whether the upload
                    // succeeds or fails.
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData result) {

                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }

    /**
     * Returns before any branch when no controller is available, so even the offline tip, Wi-Fi
     * setup and settings need one. mScreenControlData entries 0, 1 and 2 pair with the 0, 2 and
     * 120 radios in that order. Tapping a radio that is already checked sends nothing.
     */
    @Override
    public void onClick(View view) {
        DeviceSettingController deviceSettingController =
                DeviceControllerManager.getInstance().getSettingController();
        if (deviceSettingController == null) {
            return;
        }
        if (mScreenControlData == null) {
            mScreenControlData = getResources().getIntArray(R.array.screen_control_time_data);
        }
        if (view == mViewBinding.viewOffline) {
            // The offline tip is built once and reused on later taps.
            if (mOfflineDialog == null) {
                mOfflineDialog = new BottomTip.TipDialog(this)
                        .setTitleRes(R.string.device_offline_hint_title)
                        .setContentRes(R.string.device_offline_hint_content)
                        .setImageRes(R.drawable.device_offline_bottom_tip_bg);
            }
            mOfflineDialog.show();
        } else if (view == mViewBinding.viewNetworkGuide) {
            SelectWifiActivity.start(this, mDeviceInfo.devSn);
        } else if (view == mViewBinding.ivSetting) {
            // Hands over the current snapshot and the OTA hint visibility so the settings screen
            // can show the same state.
            PortableSettingActivity.start(this, mDeviceInfo, mPortableBody, mViewBinding.viewOtaHint.getVisibility());
        } else if (view == mViewBinding.radioScreenControl0 && !mViewBinding.radioScreenControl0.isChecked()) {
            deviceSettingController.setScreenTime(mScreenControlData[0], this);
        } else if (view == mViewBinding.radioScreenControl2 && !mViewBinding.radioScreenControl2.isChecked()) {
            deviceSettingController.setScreenTime(mScreenControlData[1], this);
        } else if (view == mViewBinding.radioScreenControl120 && !mViewBinding.radioScreenControl120.isChecked()) {
            deviceSettingController.setScreenTime(mScreenControlData[2], this);
        }
    }

    /**
     * Only responses with timedOut false are handled. Code 252 shows the first-bind dialog while
     * mIsFirstBind is set and then clears it, so the dialog appears once per activity. Confirming
     * that dialog opens Wi-Fi selection for this serial. Code 8 shows the execute-succeeded tip.
     */
    @Override
    public void onCommandResponse(boolean timedOut, int actionId) {
        if (timedOut) {
            return;
        }
        if (actionId == DeviceCommandSender.QUERY_STATE && mIsFirstBind) {
            CommonDialog.CommonDialogBuilder bindDialogBuilder = new CommonDialog.CommonDialogBuilder(this)
                    .setMessage(R.string.device_first_bind_hint);
            bindDialogBuilder.listener = d -> SelectWifiActivity.start(getActivity(), mDeviceInfo.devSn);
            bindDialogBuilder.show();
            mIsFirstBind = false;
        }
        if (actionId == DeviceCommandSender.SCREEN_TIME) {
            TipsDialog.TipsDialogBuilder tipsDialogBuilder = new TipsDialog.TipsDialogBuilder(this);
            tipsDialogBuilder.iconView.setImageResource(R.drawable.tips_finish_ic);
            tipsDialogBuilder.setMessage(R.string.device_control_execute_succeed)
                    .show();
        }
    }

    @Override
    public void onDeviceOTAStatusChange(OtaStatus otaStatus, int orderMode) {
        // Level 1 devices get the OTA hint badge for HINT. They open the firmware upgrade screen
        // for ENFORCE or orderMode 1 or 2.
        if (mDeviceInfo.level == 1) {
            mViewBinding.viewOtaHint.setVisibility(otaStatus == OtaStatus.HINT ? View.VISIBLE : View.GONE);
            if (otaStatus == OtaStatus.ENFORCE || orderMode == 1 || orderMode == 2) {
                FirmwareUpgradeActivity.start(this, mDeviceInfo.devSn);
            }
        } else {
            // Other levels never open the upgrade screen; instead they get a dialog that cannot be
            // cancelled and whose action finishes the panel. orderMode is tested first, so it
            // selects the update hint over the forced-update hint when both apply.
            if (orderMode == 1 || orderMode == 2) {
                CommonDialog.CommonDialogBuilder updateDialogBuilder = new CommonDialog.CommonDialogBuilder(this)
                        .setMessage(R.string.share_device_update_hint)
                        .setCancel("")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false);
                updateDialogBuilder.listener = dialog -> finish();
                updateDialogBuilder.show();
            } else if (otaStatus == OtaStatus.ENFORCE) {
                CommonDialog.CommonDialogBuilder updateDialogBuilder = new CommonDialog.CommonDialogBuilder(this)
                        .setMessage(R.string.share_device_forcibly_update_hint)
                        .setCancel("")
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false);
                updateDialogBuilder.listener = dialog -> finish();
                updateDialogBuilder.show();
            }
        }
    }


    /**
     * 监听设备变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTASuccessEvent(DeviceEvent event) {
        // Only OTASuccessEvent is acted on here. onOTAFinishEvent and onDeviceUnbindEvent take the
        // same DeviceEvent type and each filters for its own value, so any other value changes
        // nothing in all three.
        if (event == DeviceEvent.OTASuccessEvent) {
            //隐藏OTA提示
            mViewBinding.viewOtaHint.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNickNameEvent(DeviceNickNameEvent event) {
        // Writes the new name into mDeviceInfo as well as the title, so the settings screen opened
        // later receives it.
        mDeviceInfo.devNickname = event.nickname;
        mViewBinding.tvDeviceName.setText(mDeviceInfo.devNickname);
    }

    /**
     * OTA 完成事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTAFinishEvent(DeviceEvent event) {
        if (event == DeviceEvent.OTAFinishEvent) {
            finish();
        }
    }


    /**
     * 设备状态发生变化的时候
     */
    @Override
    public void onDeviceStateChange(int state) {
        // Any state change first closes the offline tip.
        if (mOfflineDialog != null && mOfflineDialog.isShowing()) {
            mOfflineDialog.dismiss();
        }
        // Only state 1002 sends queries: device state at once, the battery pack after 200 ms when
        // the model supports packs, and device info after 400 ms.
        if (state == BaseDeviceController.STATE_CONNECTING) {
            DeviceSettingController deviceSettingController =
                    DeviceControllerManager.getInstance().getSettingController();
            if (deviceSettingController == null) {
                // With no controller, this return also skips every view update below, so the views
                // keep their previous state.
                return;
            }
            deviceSettingController.queryState(this);

            postDelayed(() -> {
                if (mPortableAttr.isSupportBatteryPack()) {
                    deviceSettingController.queryBatteryPack(null);
                }
            }, 200);
            postDelayed(() -> deviceSettingController.queryInfo(null), 400);
        }

        // 1001 and 1002 both count as online, but only 1002 shows the network guide and the
        // click-to-setting view.
        mViewBinding.electricityPanel.setOnline(state == BaseDeviceController.STATE_CONNECTING || state == BaseDeviceController.STATE_ONLINE);
        //配网引导
        mViewBinding.viewNetworkGuide.setVisibility(state == BaseDeviceController.STATE_CONNECTING ? View.VISIBLE : View.GONE);
        mViewBinding.viewConfiguring.setVisibility(state == BaseDeviceController.STATE_SCANNING ? View.VISIBLE : View.GONE);
        //设备离线
        mViewBinding.viewOffline.setVisibility(state == BaseDeviceController.STATE_OFFLINE ? View.VISIBLE : View.GONE);
        mViewBinding.viewLoading.setVisibility(state == BaseDeviceController.STATE_ONLINE ? View.VISIBLE : View.GONE);
        mViewBinding.viewClickSetting.setVisibility(state == BaseDeviceController.STATE_CONNECTING ? View.VISIBLE : View.GONE);
        //电流电压
        mViewBinding.tvAcInfo.setVisibility(state == BaseDeviceController.STATE_CONNECTING || state == BaseDeviceController.STATE_ONLINE ? View.VISIBLE : View.INVISIBLE);

        //其他状态显示0
        if (state != BaseDeviceController.STATE_ONLINE && state != BaseDeviceController.STATE_CONNECTING) {
            mViewBinding.tvInputPower.setText(String.format(getString(R.string.device_unit_w_format), "0"));
            mViewBinding.tvInputTime.setText(String.format(getString(R.string.device_unit_h_format), "0"));
            mViewBinding.tvOutputPower.setText(String.format(getString(R.string.device_unit_w_format), "0"));
            mViewBinding.tvOutputTime.setText(String.format(getString(R.string.device_unit_h_format), "0"));
        }

    }

    /**
     * Asks for the pack list every time the activity starts; getDevicePackList decides whether a
     * request is actually sent.
     */
    @Override
    public void onStart() {
        super.onStart();
        //拉取电池包
        getDevicePackList();
    }

    /**
     * 开关切换回调
     */
    @Override
    public void onSwitchChanged(DeviceControlSwitch deviceControlSwitch, boolean checked) {
        // The switch is flipped back at once, and only the next device snapshot passing through
        // updateDeviceDetail sets it from real state. With no controller it just stays reverted. A
        // light switch sends its mode (1 to 3) when turned on and 0 when turned off. Both AC
        // switches send the same AC command.
        deviceControlSwitch.setChecked(!checked);
        DeviceSettingController deviceSettingController =
                DeviceControllerManager.getInstance().getSettingController();
        if (deviceSettingController == null) {
            return;
        }
        if (deviceControlSwitch == mViewBinding.switchDcOutput) {
            deviceSettingController.setDcSwitch(checked, this);
        } else if (deviceControlSwitch == mViewBinding.switchAcOutput || deviceControlSwitch == mViewBinding.switchAcOutputAlt) {
            deviceSettingController.setAcSwitch(checked, this);
        } else if (deviceControlSwitch == mViewBinding.switchUsbOutput) {
            deviceSettingController.setUsbSwitch(checked, this);
        }else if (deviceControlSwitch == mViewBinding.switchCarOutput) {
            deviceSettingController.setCarOutput(checked, this);
        } else if (deviceControlSwitch == mViewBinding.switchLight1) {
            deviceSettingController.setLightMode(checked ? 1 : 0, this);
        } else if (deviceControlSwitch == mViewBinding.switchLight2) {
            deviceSettingController.setLightMode(checked ? 2 : 0, this);
        } else if (deviceControlSwitch == mViewBinding.switchLight3) {
            deviceSettingController.setLightMode(checked ? 3 : 0, this);
        }
    }

    /**
     * 便携式设备拉取电池包
     */
    private void getDevicePackList() {
        // A request goes out only if the model supports packs, a controller exists and its
        // deviceState is 1001. Otherwise nothing is sent and the current list stays.
        if (!mPortableAttr.isSupportBatteryPack()) {
            return;
        }
        DeviceSettingController deviceSettingController =
                DeviceControllerManager.getInstance().getSettingController();
        if (deviceSettingController == null) {
            return;
        }
        if (deviceSettingController.getDeviceState() != BaseDeviceController.STATE_ONLINE) {
            return;
        }
        (new GetRequest(this))
                .api(new BatteryPackApi(mDeviceInfo.devSn))
                .request(new HttpCallback<HttpData<List<BatteryPackBody>>>(this) {
                    @Override
                    public void onStart(Call call) {

                    }

                    @Override
                    public void onSucceed(HttpData<List<BatteryPackBody>> result) {
                        // The result is wrapped in a BatteryPackEvent tagged with this device's
                        // serial and handed to EventBus.post. onDevicePackEvent takes this event type
                        // and keeps only events whose serial matches mDeviceInfo.devSn.
                        BatteryPackEvent batteryPackEvent = new BatteryPackEvent();
                        batteryPackEvent.packList = result.getData();
                        batteryPackEvent.deviceSn = mDeviceInfo.devSn;
                        EventBus.getDefault().post(batteryPackEvent);
                    }
                });
    }

    /**
     * 设备电池包数据
     */
    private void updateBatteryPack(BatteryPackBean batteryPackBean) {
        // hasNewPack becomes true when the adapter is missing or empty, or when the new
        // list holds a serial the adapter lacks. For example, adapter [A, B] with incoming [B, C]
        // sets it because of C. Incoming [A] does not, since a removal alone sends no OTA query.
        AtomicBoolean hasNewPack = new AtomicBoolean(false);
        if (batteryPackBean.body != null && batteryPackBean.body.size() > 0) {
            if (mPackPlusAdapter == null || mPackPlusAdapter.getCount() == 0) {
                //空置
                hasNewPack.set(true);
            } else {
                List<String> prePackDeviceList = mPackPlusAdapter.getData().stream().map(batteryPack -> batteryPack.deviceSn).collect(Collectors.toList());
                List<String> currentList = batteryPackBean.body.stream().map(batteryPack -> batteryPack.deviceSn).collect(Collectors.toList());
                for (String deviceSn : currentList) {
                    //说明添加了新的电池包
                    if (!prePackDeviceList.contains(deviceSn)) {
                        hasNewPack.set(true);
                        break;
                    }
                }
                // Each incoming pack copies isFirmwareUpgrade from the adapter entry with the same
                // non-empty serial. This keeps the upgrade marker set by requestBatteryPackOtaList
                // when setData replaces the list.
                batteryPackBean.body.forEach(pack -> {
                    if (CollectionUtils.isNotEmpty(mPackPlusAdapter.getData())) {
                        Optional<BatteryPackBody> packOptional = mPackPlusAdapter.getData().stream().filter(item -> {
                            if (!TextUtils.isEmpty(item.deviceSn)) {
                                return item.deviceSn.equals(pack.deviceSn);
                            }
                            return false;
                        }).findFirst();
                        packOptional.ifPresent(batteryPack -> {
                            pack.isFirmwareUpgrade = batteryPack.isFirmwareUpgrade;
                        });
                    }
                });
            }
            setBatteryPackListVisibility(batteryPackBean.body);
        } else {
            //删除全部电池包
            hideBatteryPackList();
            dismissPowerPackDialog();
        }
        // The serials are joined with commas and no trailing comma, e.g. [A, B, C] becomes
        // "A,B,C", for a single OTA status query.
        if (!CollectionUtils.isEmpty(batteryPackBean.body) && hasNewPack.get()) {// 只有首次，没有电池包的升级的状态
            StringBuilder deviceIdsStringBuilder = new StringBuilder();
            for (int i = 0; i < batteryPackBean.body.size(); i++) {
                deviceIdsStringBuilder.append(batteryPackBean.body.get(i).deviceSn);
                if (!(i >= batteryPackBean.body.size() - 1)) {
                    deviceIdsStringBuilder.append(",");
                }
            }
            requestBatteryPackOtaList(deviceIdsStringBuilder.toString());
        }
    }

    /**
     * 设备电池包
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDevicePackEvent(BatteryPackEvent packEvent) {
        // Runs the same merge as updateBatteryPack, for lists arriving as BatteryPackEvent. It
        // ignores events for other serials and those arriving while mDeviceInfo is null or has an
        // empty serial.
        if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.devSn) || !mDeviceInfo.devSn.equals(packEvent.deviceSn)) {
            return;
        }
        AtomicBoolean hasNewPack = new AtomicBoolean(false);
        if (packEvent.getPackList() != null && packEvent.getPackList().size() > 0) {
            if (mPackPlusAdapter == null || mPackPlusAdapter.getCount() == 0) {
                //空置
                hasNewPack.set(true);
            } else {
                List<String> prePackDeviceList = mPackPlusAdapter.getData().stream().map(batteryPack -> batteryPack.deviceSn).collect(Collectors.toList());
                List<String> currentList = packEvent.getPackList().stream().map(batteryPack -> batteryPack.deviceSn).collect(Collectors.toList());
                for (String deviceSn : currentList) {
                    //说明添加了新的电池包
                    if (!prePackDeviceList.contains(deviceSn)) {
                        hasNewPack.set(true);
                        break;
                    }
                }
                // Carries isFirmwareUpgrade across by serial, as in updateBatteryPack, so marks
                // from an earlier OTA query are not lost.
                packEvent.getPackList().forEach(pack -> {
                    if (CollectionUtils.isNotEmpty(mPackPlusAdapter.getData())) {
                        Optional<BatteryPackBody> packOptional = mPackPlusAdapter.getData().stream().filter(item -> {
                            if (!TextUtils.isEmpty(item.deviceSn)) {
                                return item.deviceSn.equals(pack.deviceSn);
                            }
                            return false;
                        }).findFirst();
                        packOptional.ifPresent(batteryPack -> {
                            pack.isFirmwareUpgrade = batteryPack.isFirmwareUpgrade;
                        });
                    }
                });
            }
            setBatteryPackListVisibility(packEvent.getPackList());
        } else {
            //删除全部电池包
            hideBatteryPackList();
            dismissPowerPackDialog();
        }
        // Only a non-empty list that is new to the adapter or adds a pack triggers the OTA query.
        if (!CollectionUtils.isEmpty(packEvent.getPackList()) && hasNewPack.get()) {// 只有首次，没有电池包的升级的状态
            StringBuilder deviceIdsStringBuilder = new StringBuilder();
            for (int i = 0; i < packEvent.getPackList().size(); i++) {
                deviceIdsStringBuilder.append(packEvent.getPackList().get(i).deviceSn);
                if (!(i >= packEvent.getPackList().size() - 1)) {
                    deviceIdsStringBuilder.append(",");
                }
            }
            requestBatteryPackOtaList(deviceIdsStringBuilder.toString());
        }
    }

    /**
     * 查询电池包升级状态
     */
    private void requestBatteryPackOtaList(String deviceSnList) {
        (new GetRequest(this))
                .api(new DeviceOTAListSelectApi().setDeviceSnList(deviceSnList))
                .request(new HttpCallback<HttpData<List<DeviceOTAListSelectApi.Bean>>>(this) {
                    @Override
                    public void onSucceed(HttpData<List<DeviceOTAListSelectApi.Bean>> result) {
                        // Entries with updateStatus 6 are dropped. If every entry is 6, the method
                        // returns before both loops below, including the forced-upgrade handling.
                        ArrayList<DeviceOTAListSelectApi.Bean> otaList = new ArrayList<>();
                        for (DeviceOTAListSelectApi.Bean ota : result.getData()) {
                            if (ota.updateStatus == 6) {
                                continue;
                            }
                            otaList.add(ota);
                        }
                        if (otaList.size() == 0) {
                            return;
                        }
                        // Only level 1 devices get per-row upgrade markers; each matching adapter
                        // row is flagged and refreshed on its own.
                        if (mDeviceInfo.level == 1) {
                            for (DeviceOTAListSelectApi.Bean ota : otaList) {
                                if (mPackPlusAdapter.getData() != null) {
                                    for (int i = 0; i < mPackPlusAdapter.getData().size(); i++) {
                                        BatteryPackBody batteryPack = mPackPlusAdapter.getData().get(i);
                                        if (ota.deviceSn.equals(batteryPack.deviceSn)) {
                                            batteryPack.isFirmwareUpgrade = true;
                                            mPackPlusAdapter.notifyItemChanged(i);
                                        }
                                    }
                                }
                            }
                        }
                        // This loop walks the full result, but the 1 and 2 statuses it acts on are
                        // never 6, so it is skipped only when every entry was 6. Each matching
                        // pack opens its own upgrade screen (level 1, with both serials) or its
                        // own closing dialog, so several matches start several.
                        for (DeviceOTAListSelectApi.Bean ota : result.getData()) {
                            if (ota.updateStatus == 1 || ota.updateStatus == 2) {
                                if (mDeviceInfo.level == 1) {
                                    FirmwareUpgradeActivity.start(PortablePanelActivity.this, mDeviceInfo.devSn, ota.deviceSn);
                                } else {
                                    CommonDialog.CommonDialogBuilder updateDialogBuilder = new CommonDialog.CommonDialogBuilder(PortablePanelActivity.this)
                                            .setMessage(R.string.share_device_update_hint)
                                            .setCancel("")
                                            .setCancelable(false)
                                            .setCanceledOnTouchOutside(false);
                                    updateDialogBuilder.listener = d -> {
                                        finish();

                                    };
                                    updateDialogBuilder.show();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }

                    @Override
                    public void onStart(Call call) {

                    }
                });
    }

    /**
     * 设备解绑监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUnbindNoticeEvent(DeviceUnbindEvent event) {
        // Acts only when the unbound serial is this panel's device. It then passes
        // MainActivity.class and false to ActivityStack.finishAllActivities.
        if (mDeviceInfo.devSn.equals(event.deviceSn)) {
            ActivityStack.getInstance().finishAllActivities(MainActivity.class, false);
        }
    }

    /**
     * 设备解绑
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceUnbindEvent(DeviceEvent event) {
        if (event == DeviceEvent.DeviceUnBindEvent) {
            finish();
        }
    }

    /**
     * 关闭弹窗
     */
    private void dismissPowerPackDialog() {
        // The isShowing check lets this run whether or not the dialog was ever opened; the dialog
        // object is kept for reuse.
        if (mPowerPackDialog != null && mPowerPackDialog.isShowing()) {
            mPowerPackDialog.dismiss();
        }
    }

    /**
     * 更新UI部件
     */
    private void initPanelViewFromDeviceModel() {
        // The standard and alternate layouts are mutually exclusive. The extra panel and
        // switchLight1 depend on their own attr flags, while switchLight2 and switchLight3 are not
        // touched here.
        mViewBinding.layoutStandard.setVisibility(mPortableAttr.isAltPanel() ? View.GONE : View.VISIBLE);
        mViewBinding.layoutAlt.setVisibility(mPortableAttr.isAltPanel() ? View.VISIBLE : View.GONE);
        mViewBinding.layoutExtra.setVisibility(mPortableAttr.hasExtraPanel() ? View.VISIBLE : View.GONE);
        mViewBinding.switchLight1.setVisibility(mPortableAttr.hasLightSwitch() ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新电池adapter
     */
    private void setBatteryPackListVisibility(List<BatteryPackBody> ordinaryList) {
        // The adapter and its row-click handler are created on the first non-empty list only.
        // Every tap reuses one dialog, rebinds it to the tapped pack and shows it.
        if (mPackPlusAdapter == null) {
            mPackPlusAdapter = new BatteryPackAdapter(this);
            mPackPlusAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
                if (mPowerPackDialog == null) {
                    mPowerPackDialog = new PowerPackDialogs.PowerPackDialog(this);
                }
                mPowerPackDialog.deviceSn = mDeviceInfo.devSn;
                mPowerPackDialog.bindBatteryPack(mPackPlusAdapter.getData().get(position)).show();
            });
            mViewBinding.rvBatteryPack.setAdapter(mPackPlusAdapter);
        }
        mPackPlusAdapter.setData(ordinaryList);
        mViewBinding.layoutBatteryPack.setVisibility(View.VISIBLE);

        // Once a dialog exists, it is rebound to the incoming pack with the same serial so its
        // contents follow live data. It is dismissed when that serial is no longer in the list.
        if (mPowerPackDialog != null) {
            ordinaryList.forEach(batteryPackBody -> {
                if (batteryPackBody.deviceSn.equals(mPowerPackDialog.getPackSn())) {
                    mPowerPackDialog.bindBatteryPack(batteryPackBody);
                }
            });
            if (!ordinaryList.stream().anyMatch(batteryPackBody -> batteryPackBody.deviceSn.equals(mPowerPackDialog.getPackSn()))) {
                mPowerPackDialog.dismiss();
            }
        }
    }

    /**
     * 清除电池数据
     */
    private void hideBatteryPackList() {
        // Clears the adapter's data as well as hiding the section. If the adapter then reports a
        // count of 0, the next non-empty list counts as new and triggers the OTA query again.
        if (mPackPlusAdapter != null) {
            mPackPlusAdapter.setData(null);
        }
        mViewBinding.layoutBatteryPack.setVisibility(View.GONE);
    }

    /**
     * 图标监听
     */
    private void setOnDeviceControlSwitchListener(DeviceControlSwitch... controlSwitch) {
        for (DeviceControlSwitch deviceControlSwitch : controlSwitch) {
            deviceControlSwitch.setOnSwitchChangedListener(this);
        }
    }

    /**
     * 设备数据change， 配网中处理蓝牙wifi状态
     */
    private void updatePortable(PortableBean portableBean) {
        // A null body is ignored entirely. bleMsgType 1 or 2 is rewrapped as a
        // DeviceBleWifiDataEvent for EventBus.post and leaves mPortableBody and the panel untouched.
        // Any other type becomes the current snapshot, redraws the panel and is passed on as a
        // DeviceDataChangeEvent.
        if (portableBean.body == null) {
            return;
        }
        if ((portableBean.bleMsgType == 1 || portableBean.bleMsgType == 2)) {
            EventBus.getDefault().post(new DeviceBleWifiDataEvent(portableBean));
        } else {
            mPortableBody = portableBean.body;
            updateDeviceDetail();
            EventBus.getDefault().post(new DeviceDataChangeEvent(mPortableBody));
        }
    }



}
