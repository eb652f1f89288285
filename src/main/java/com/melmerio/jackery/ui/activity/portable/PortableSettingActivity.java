/*
 * Settings screen for one portable power unit. It reads the device record and the latest status
 * body from the intent and hides owner rows when level is 2. It then fills each row from status
 * bodies delivered over EventBus, starting by replaying the body it was given. Switch and menu
 * choices go out as commands through the setting controller from DeviceControllerManager, and the
 * rows change only when a new status event reports the result. Unbinding, renaming, sharing by
 * scanned QR code and manual lookup are HTTP requests whose callbacks update the view, post events
 * or open another screen. initData reads mDeviceInfo, which initView sets, so initView must run
 * first.
 */
package com.melmerio.jackery.ui.activity.portable;

import app.data.AppConstants;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import aop.PermissionsAnnotation;
import aop.SingleClick;

import app.binding.DeviceActivitySettingBinding;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.melmerio.control.device.bean.body.PortableBody;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.controller.DeviceControllerManager;
import com.melmerio.jackery.http.api.DeviceNickNameApi;
import com.melmerio.jackery.http.api.DeviceShareBindApi;
import com.melmerio.jackery.http.api.DeviceUnBindApi;
import com.melmerio.jackery.http.api.ProductInstructionApi;
import com.melmerio.jackery.http.api.QrCodeApi;
import com.melmerio.jackery.http.api.UserDeviceListApi;
import com.melmerio.jackery.http.model.HttpData;
import com.melmerio.jackery.other.MaxLengthFilter;
import com.melmerio.jackery.ui.activity.device.FirmwareUpgradeActivity;
import com.melmerio.jackery.ui.activity.device.SettingBatteryActivity;
import com.melmerio.jackery.ui.activity.device.SettingChargeActivity;
import com.melmerio.jackery.ui.common.activity.BrowserActivity;
import com.melmerio.zxing.android.CaptureActivity;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

import listener.DeviceCommandListener;

import attr.PortableAttr;

import model.DeviceAttrFactory;

import ui.dialog.CommonDialog;
import dialog.InputDialog;

import event.DeviceDataChangeEvent;
import event.DeviceEvent;
import event.DeviceNickNameEvent;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import app.data.LocaleUtils;

import app.dialog.BottomMenu;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 电源设置界面
 */
public class PortableSettingActivity extends AppActivity<DeviceActivitySettingBinding> implements CompoundButton.OnCheckedChangeListener, DeviceCommandListener {

    /**
     * Extra keys shared by start() and initView(); both sides must use the same strings or the
     * extras come back empty.
     */
    private static final String INTENT_KEY_IN_DEVICE_INFO = "deviceInfo";
    private static final String INTENT_KEY_IN_DEVICE_DATA = "deviceData";
    private static final String INTENT_KEY_IN_DEVICE_OTA_UPDATE = "deviceOTAUpdate";

    /**
     * Latest status reported by the device. Null means no status has arrived yet, and the offline
     * checks in onCheckedChanged and deviceOnlineControlClick treat that as offline.
     */
    private PortableBody mPortableBody;
    /**
     * level 1 gets the owner rows and live refresh, while level 2 has those rows hidden in
     * initView.
     */
    private UserDeviceListApi.Bean mDeviceInfo;
    private PortableAttr mPortableAttr;
    /**
     * Index into the matching data array of the value the device last reported, used to preselect
     * the bottom menu; stays 0 until a status event sets it.
     */
    private int mBottomMenuAutoShutdownTimePosition = 0;
    private int mBottomMenuEnergySavingTimePosition = 0;
    /**
     * Each data array runs in parallel with its content list: entry i of the data is the value
     * sent to the device when label i is picked. Both come from resource arrays of the same rule,
     * so their lengths must agree.
     */
    private int[] mBottomMenuAutoShutdownTimeData;
    private int[] mBottomMenuEnergySavingTimeData;
    private List<String> mBottomMenuAutoShutdownTimeContent;
    private List<String> mBottomMenuEnergySavingTimeContent;


    /**
     * Packs the device record, the status body and the OTA flag into the intent. ota is later
     * passed straight to setVisibility, so it must be View.VISIBLE, INVISIBLE or GONE.
     */
    public static void start(Context context, UserDeviceListApi.Bean device, PortableBody portableBody, int ota) {
        Intent intent = new Intent(context, PortableSettingActivity.class);
        intent.putExtra(INTENT_KEY_IN_DEVICE_INFO, device);
        intent.putExtra(INTENT_KEY_IN_DEVICE_DATA, portableBody);
        intent.putExtra(INTENT_KEY_IN_DEVICE_OTA_UPDATE, ota);
        context.startActivity(intent);
    }

    @Override
    public DeviceActivitySettingBinding getViewBinding() {
        return DeviceActivitySettingBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        mDeviceInfo = getExtra(INTENT_KEY_IN_DEVICE_INFO);
        mPortableBody = getExtra(INTENT_KEY_IN_DEVICE_DATA);
        // The int extra is used as a visibility constant for the OTA badge.
        mViewBinding.viewOtaUpdate.setVisibility(getInt(INTENT_KEY_IN_DEVICE_OTA_UPDATE));

        // Level 2 loses sharing, nickname editing, super charge, charge, battery, auto shutdown,
        // energy saving and firmware rows. initSettingViewFromDeviceModel and
        // onDeviceDataChangeEvent only change rows for level 1, so these stay hidden.
        if (mDeviceInfo.level == 2) {
            mViewBinding.barScanShared.setVisibility(View.GONE);
            mViewBinding.barUpdateNickname.setEditable(false);
            mViewBinding.layoutSuperCharge.setVisibility(View.GONE);
            mViewBinding.barChargeSetting.setVisibility(View.GONE);
            mViewBinding.barBatterySetting.setVisibility(View.GONE);
            mViewBinding.viewOwnerOnly.setVisibility(View.GONE);
            mViewBinding.barAutoShutdownTime.setVisibility(View.GONE);
            mViewBinding.barEnergySavingSetting.setVisibility(View.GONE);
            mViewBinding.barFirmwareUpgrade.setVisibility(View.GONE);
        }

        // Only the views listed here reach onClick; a new row must be added both here and to the
        // branches in onClick.
        setOnClickListener(
                R.id.bar_scan_shared,
                R.id.bar_update_nickname,
                R.id.bar_charge_setting,
                R.id.bar_battery_setting,
                R.id.bar_energy_saving_setting,
                R.id.bar_ups_setting,
                R.id.bar_auto_shutdown_time,
                R.id.ll_device_sn,
                R.id.bar_firmware_upgrade,
                R.id.bar_device_specification,
                R.id.bar_manual,
                R.id.btn_unbind,
                R.id.tv_super_charge
        );
        // The super charge switch reports through onCheckedChanged, not onClick.
        mViewBinding.switchSuperCharge.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {
        // Picks the capability set for this model code; its has checks decide which rows show and
        // which time rule energy saving uses.
        mPortableAttr = DeviceAttrFactory.getAttr(this, mDeviceInfo.modelCode);
        // 设置型号 SN
        mViewBinding.tvDeviceSn.setText(String.format(getString(R.string.setting_device_sn), mDeviceInfo.devSn));
        // 设置昵称
        mViewBinding.barUpdateNickname.setValue(mDeviceInfo.devNickname);
        // Auto shutdown always uses the rule 2 tables. Energy saving uses rule 1 unless the model
        // reports the new rule, and its content and data must come from the same rule so the
        // indexes line up.
        mBottomMenuAutoShutdownTimeContent = Arrays.asList(getResources().getStringArray(R.array.time_rule2_content));
        mBottomMenuAutoShutdownTimeData = getResources().getIntArray(R.array.time_rule2_data);
        mBottomMenuEnergySavingTimeContent = Arrays.asList(
                getResources().getStringArray(!mPortableAttr.hasNewEnergySavingRule()
                        ? R.array.time_rule1_content : R.array.time_rule2_content));
        mBottomMenuEnergySavingTimeData = getResources().getIntArray(!mPortableAttr.hasNewEnergySavingRule()
                ? R.array.time_rule1_data : R.array.time_rule2_data);
        // Row visibility is first set from the model. Then the status passed in is replayed
        // through the live event handler, so the initial fill and later updates go through one
        // path.
        initSettingViewFromDeviceModel();
        if (mPortableBody != null) {
            onDeviceDataChangeEvent(new DeviceDataChangeEvent(mPortableBody));
        }
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Routes the rows registered in initView.
        if (view == mViewBinding.barScanShared) {
            toCaptureActivity();
        } else if (view == mViewBinding.barUpdateNickname) {
            // The input is capped by a MaxLengthFilter of 30 and starts at the current nickname.
            // On confirm, UpdateNicknameListener hands the text to updateNickname.
            new InputDialog
                    .Builder(this)
                    .setTitle(getString(R.string.setting_update_nickname))
                    .setFilter(new MaxLengthFilter(30))
                    .setDefaultValue(mDeviceInfo.devNickname)
                    .setListener(new UpdateNicknameListener(this))
                    .show();
        } else if (view == mViewBinding.tvSuperCharge) {
            new CommonDialog.CommonDialogBuilder(this)
                    .setDescription("")
                    .setDescriptionRes(R.string.charge_setting_super_fast_hint)
                    .show();
        } else if (view == mViewBinding.llDeviceSn) { // 复制到剪切板
            // Copies the bare serial number, without the label format used in tvDeviceSn.
            ClipboardUtils.copyText(mDeviceInfo.devSn);
            showToast(R.string.copy_success);
        } else if (view == mViewBinding.barFirmwareUpgrade) {
            // 固件升级
            FirmwareUpgradeActivity.start(this, mDeviceInfo.devSn);
        } else if (view == mViewBinding.barDeviceSpecification) {
            // The spec page is given the current language tag and the serial number as query
            // parameters.
            BrowserActivity.start(this,
                    AppConstants.SPECIFICATIONS_URL + "?lang="
                            + LocaleUtils.getCurrentLanguageTag() + "&devSn=" + mDeviceInfo.devSn,
                    getString(R.string.setting_device_specification));
        } else if (view == mViewBinding.barManual) {
            // The manual link comes from the server. ManualDownloadCallback opens it as a PDF only
            // when the returned string is non-empty.
            new GetRequest(this)
                    .api(new ProductInstructionApi(mDeviceInfo.devSn))
                    .request(new ManualDownloadCallback(this, this));
        } else if (view == mViewBinding.btnUnbind) {
            // Unbinding runs only from the dialog's confirm listener.
            new CommonDialog.CommonDialogBuilder(this)
                    .setTitleRes(R.string.setting_unbind)
                    .setDescriptionRes(R.string.setting_unbind_hint)
                    .setListener(dialog -> deviceUnBind())
                    .show();
        } else if (view == mViewBinding.barChargeSetting || view == mViewBinding.barBatterySetting || view == mViewBinding.barAutoShutdownTime || view == mViewBinding.barEnergySavingSetting || view == mViewBinding.barUpsSetting) {
            // These rows all need a live status body, so they share the offline check in
            // deviceOnlineControlClick.
            deviceOnlineControlClick(view);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The switch is flipped back at once, with its listener removed so the revert does not
        // re-enter this method. Its state changes only when a status event reports sfc. Example:
        // tapping an off switch gives isChecked true, the switch returns to off and a confirm
        // dialog opens. It turns on only after the device reports sfc 1.
        buttonView.setOnCheckedChangeListener(null);
        buttonView.setChecked(!isChecked);
        buttonView.setOnCheckedChangeListener(this);

        if (buttonView == mViewBinding.switchSuperCharge) {
            // With no status yet the switch stays reverted and nothing is sent.
            if (mPortableBody == null) {
                showToast(R.string.setting_offline_hint);
                return;
            }
            // Turning super charge on needs confirmation, while turning it off is sent at once.
            if (isChecked) {
                // super_charge
                new CommonDialog.CommonDialogBuilder(this)
                        .setTitleRes(R.string.dialog_title_hint)
                        .setDescriptionRes(R.string.setting_super_charge_hint)
                        .setListener(dialog -> settingSuperCharge(true))
                        .show();
            } else {
                settingSuperCharge(false);
            }
        }
    }


    /**
     * Command results are ignored here; the view waits for the next status event instead.
     */
    @Override
    public void onCommandResponse(boolean timedOut, int actionId) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscriber methods receive events
        // only during that span.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    ///////////////////////////////////////////////////
    //////**********EventBus********** ///////////////
    //////////////////////////////////////////////////
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceDataChangeEvent(DeviceDataChangeEvent event) {
        // Storing the body first lets the offline checks pass and gives the menus fresh values.
        // Only level 1 then refreshes the rows.
        mPortableBody = event.body;
        if (mDeviceInfo.level == 1) {
            // The listener is detached so that setting the state from the device does not run
            // onCheckedChanged and send a command back.
            mViewBinding.switchSuperCharge.setOnCheckedChangeListener(null);
            mViewBinding.switchSuperCharge.setChecked(mPortableBody.sfc == 1);
            mViewBinding.switchSuperCharge.setOnCheckedChangeListener(this);
            // The charge row hides while super charge is on for a model that supports it. Example:
            // with hasChargeSetting and hasSuperCharge both true, sfc 1 gives GONE and sfc 0 gives
            // VISIBLE.
            mViewBinding.barChargeSetting.setVisibility(mPortableAttr.hasChargeSetting() && !(mPortableAttr.hasSuperCharge() && mPortableBody.sfc == 1) ? View.VISIBLE : View.GONE);
            // cs 0 shows fast and any other value shows mute. For lps, 0 shows full and any other
            // value shows save.
            mViewBinding.barChargeSetting.setValueText(getString(event.body.cs == 0 ? R.string.charge_setting_fast : R.string.charge_setting_mute));
            mViewBinding.barBatterySetting.setValueText(getString(event.body.lps == 0 ? R.string.battery_setting_full : R.string.battery_setting_save));
            // Finds the reported ast in the data array, searching from index 0, and shows the
            // label at the same index. Example: if ast equals the third data value, the position
            // is 2 and the third label is shown. The range check leaves the label untouched when
            // no index in range matches.
            mBottomMenuAutoShutdownTimePosition = ArrayUtils.indexOf(mBottomMenuAutoShutdownTimeData, event.body.ast, 0);
            if (mBottomMenuAutoShutdownTimePosition >= 0 && mBottomMenuAutoShutdownTimePosition < mBottomMenuAutoShutdownTimeContent.size()) {
                mViewBinding.barAutoShutdownTime.setValueText(mBottomMenuAutoShutdownTimeContent.get(mBottomMenuAutoShutdownTimePosition));
            }
            // Same lookup for pm against the rule-dependent energy saving arrays.
            mBottomMenuEnergySavingTimePosition = ArrayUtils.indexOf(mBottomMenuEnergySavingTimeData, event.body.pm, 0);
            if (mBottomMenuEnergySavingTimePosition >= 0 && mBottomMenuEnergySavingTimePosition < mBottomMenuEnergySavingTimeContent.size()) {
                mViewBinding.barEnergySavingSetting.setValueText(mBottomMenuEnergySavingTimeContent.get(mBottomMenuEnergySavingTimePosition));
            }
        }
    }

    /**
     * This method and onOTAFinishEvent both subscribe to DeviceEvent, so EventBus delivers every
     * DeviceEvent to each of them and each one checks for its own constant.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTASuccessEvent(DeviceEvent event) {
        if (event == DeviceEvent.OTASuccessEvent) {
            mViewBinding.viewOtaUpdate.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOTAFinishEvent(DeviceEvent event) {
        if (event == DeviceEvent.OTAFinishEvent) {
            // Closes this screen when the OTA finish event arrives.
            finish();
        }
    }

    ////////////////////////////////////////////////////////////////
    ////////////////////////   私有方法集合   //////////////////////
    ///////////////////////////////////////////////////////////////

    private void initSettingViewFromDeviceModel() {
        // Only level 1 gets model-based visibility. A null mPortableAttr hides all four rows.
        if (mDeviceInfo.level == 1) {
            mViewBinding.barChargeSetting.setVisibility(mPortableAttr != null && mPortableAttr.hasChargeSetting() ? View.VISIBLE : View.GONE);
            mViewBinding.barBatterySetting.setVisibility(mPortableAttr != null && mPortableAttr.hasBatterySetting() ? View.VISIBLE : View.GONE);
            mViewBinding.layoutSuperCharge.setVisibility(mPortableAttr != null && mPortableAttr.hasSuperCharge() ? View.VISIBLE : View.GONE);
            mViewBinding.barUpsSetting.setVisibility(mPortableAttr != null && mPortableAttr.hasUps() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Every branch reads mPortableBody, so this check keeps the sub screens and menus from opening
     * before any status has arrived.
     */
    private void deviceOnlineControlClick(View view) {
        if (mPortableBody == null) {
            showToast(R.string.setting_offline_hint);
            return;
        }
        if (view == mViewBinding.barChargeSetting) {
            SettingChargeActivity.start(this, mPortableBody.cs);
        } else if (view == mViewBinding.barBatterySetting) {
            SettingBatteryActivity.start(this, mDeviceInfo.modelCode, mPortableBody.lps);
        } else if (view == mViewBinding.barAutoShutdownTime) {
            // The picked position indexes the data array to get the value sent. With no setting
            // controller the choice is dropped without notice, and the label changes only once the
            // device reports the new ast.
            new BottomMenu
                    .Builder(PortableSettingActivity.this, 5)
                    .setTitleRes(R.string.setting_auto_shutdown_time)
                    .setItems(mBottomMenuAutoShutdownTimeContent)
                    .scrollToPosition(mBottomMenuAutoShutdownTimePosition)
                    .setListener((dialog, item, position) -> {
                        Optional.ofNullable(DeviceControllerManager.getInstance()
                                        .getSettingController())
                                .ifPresent(controller -> controller.setAutoShutdownTime(mBottomMenuAutoShutdownTimeData[position], this));
                    })
                    .show();
        } else if (view == mViewBinding.barEnergySavingSetting) {
            // Same flow as auto shutdown, using the rule-dependent energy saving arrays and
            // reporting back through pm.
            new BottomMenu
                    .Builder(PortableSettingActivity.this, 5)
                    .setTitleRes(R.string.setting_energy_saving)
                    .setDescriptionRes(R.string.setting_energy_saving_des)
                    .setItems(mBottomMenuEnergySavingTimeContent)
                    .scrollToPosition(mBottomMenuEnergySavingTimePosition)
                    .setListener((dialog, item, position) -> {
                        Optional.ofNullable(DeviceControllerManager.getInstance()
                                        .getSettingController())
                                .ifPresent(controller -> controller.setEnergySavingTime(mBottomMenuEnergySavingTimeData[position], this));
                    })
                    .show();
        } else if (view == mViewBinding.barUpsSetting) {
            UpsSettingsActivity.start(this, mPortableBody.ups);
        }
    }

    private void deviceUnBind() {
        // On success, DeviceUnBindEvent is posted and this screen closes. Only success is
        // overridden here.
        new PostRequest(this).api(new DeviceUnBindApi().setDeviceId(mDeviceInfo.devId)).request(new HttpCallback<HttpData>(this) {
            @Override
            public void onSucceed(HttpData data) {
                EventBus.getDefault().post(DeviceEvent.DeviceUnBindEvent);
                finish();
            }
        });
    }

    /**
     * 超级充电
     */
    private void settingSuperCharge(boolean isOpen) {
        // Sends 1 to open and 0 to close. With no setting controller nothing is sent, and the switch
        // keeps its reverted state.
        Optional.ofNullable(DeviceControllerManager.getInstance()
                        .getSettingController())
                .ifPresent(controller -> controller.setSuperChargeMode(isOpen ? 1 : 0, this));
    }

    /**
     * 扫描结果
     *
     * @param bean qr code api bean
     */
    private void toShareDevice(QrCodeApi.Bean bean) {
        // Links the scanned qrCodeId to this device's devId. Only success is handled here, with a
        // toast.
        new PostRequest(this)
                .api(new DeviceShareBindApi()
                        .setDevId(mDeviceInfo.devId)
                        .setQrCodeId(bean.qrCodeId)
                )
                .request(new HttpCallback<HttpData<DeviceShareBindApi.Bean>>(this) {

                    @Override
                    public void onSucceed(HttpData<DeviceShareBindApi.Bean> result) {
                        ToastUtils.showShort(R.string.shared_successed);
                    }
                });
    }

    /**
     * 扫描动作
     */
    @PermissionsAnnotation(value = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA}, descriptionId = R.string.permission_camera_description)
    private void toCaptureActivity() {
        startActivityForResult(CaptureActivity.class, (resultCode, data) -> {
            // Cancelled scans and missing result intents are ignored.
            if (resultCode != RESULT_OK || data == null)
                return;
            // The scanned text is read from the codedContent extra and parsed as JSON into
            // QrCodeApi.Bean. Any parse exception, or empty text that parses to no bean, shows a
            // toast and stops.
            String result = data.getStringExtra(CaptureActivity.KEY_CODED_CONTENT);
            Timber.i("扫描结果为：" + result);

            Gson gson = new Gson();
            QrCodeApi.Bean qrCode;

            try {
                qrCode = Objects.requireNonNull(gson.fromJson(result, QrCodeApi.Bean.class));
            } catch (Exception e) {
                showToast(R.string.qr_code_exception);
                return;
            }

            // Sharing starts only from the confirm listener of this dialog.
            new CommonDialog.CommonDialogBuilder(PortableSettingActivity.this)
                    .setTitle(getString(R.string.scan_successful))
                    .setMessage(getString(R.string.want_to_share))
                    .setListener(dialog -> toShareDevice(qrCode))
                    .show();
        });
    }

    /**
     * 更新昵称
     *
     * @param nickname 昵称
     */
    final void updateNickname(String nickname) {
        // 去除前后空格
        nickname = nickname.trim();
        // Blank or whitespace-only input is dropped without a request.
        if (TextUtils.isEmpty(nickname)) {
            return;
        }
        // An unchanged name sends nothing.
        if (mDeviceInfo.devNickname.equals(nickname)) {
            return;
        }
        // Effectively final copy so the anonymous callback can read the trimmed name.
        String finalNickname = nickname;
        new PostRequest(this)
                .api(new DeviceNickNameApi().setDeviceId(mDeviceInfo.devId).setNickname(nickname))
                .request(new HttpCallback<HttpData>(this) {
                    @Override
                    public void onSucceed(HttpData result) {
                        // The local record, the row and other screens change only after the server
                        // accepts. DeviceNickNameEvent carries the new name and
                        // DeviceListRefreshEvent follows it.
                        mDeviceInfo.devNickname = finalNickname;
                        showToast(R.string.setting_update_success);
                        mViewBinding.barUpdateNickname.setValue(finalNickname);
                        EventBus.getDefault().post(new DeviceNickNameEvent(finalNickname));
                        EventBus.getDefault().post(DeviceEvent.DeviceListRefreshEvent);
                    }
                });
    }
}
