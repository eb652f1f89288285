/*
 * Runs a device firmware (OTA) upgrade screen. It asks the server for the current and target
 * firmware, lets the user start the upgrade, and follows download and install progress until the
 * upgrade succeeds, fails or times out. Every state change goes through updateView, which stores
 * mCurrentOTAStatus and sets images, texts, the animation and visibilities from it; the other
 * methods only decide which state to pass. States come from deviceOTA's server query (on start and
 * when the network returns), from DeviceOtaStatusEvent bus events for this device, and from
 * postDelayed timers that fall back to FAILED when no news arrives in time. Leaving during a
 * download, an install or a mandatory upgrade posts OTAFinishEvent.
 */
package com.melmerio.jackery.ui.activity.device;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;

import app.binding.FirmwareUpgradeBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

import com.melmerio.base.BaseActivity;
import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.controller.BaseDeviceController;
import com.melmerio.jackery.controller.DeviceControllerManager;
import com.melmerio.jackery.http.api.DeviceOTASelectApi;
import com.melmerio.jackery.http.api.DeviceOTAStartApi;
import com.melmerio.jackery.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;

import event.DeviceEvent;
import event.DeviceOtaStatusEvent;

import org.greenrobot.eventbus.ThreadMode;

import com.melmerio.jackery.log.Logger;

import aop.SingleClick;
import network.NetStateListener;
import ui.dialog.CommonDialog;
import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;

/**
 *  设备固件升级页面
 */
public class FirmwareUpgradeActivity extends AppActivity<FirmwareUpgradeBinding> implements NetStateListener {

    /**
     * Extra keys read back in initData. The pack serial may be empty, and then queries use the
     * device serial.
     */
    public static final String INTENT_KEY_IN_DEVICE_SN = "deviceSn";
    public static final String INTENT_KEY_IN_PACK_SN = "packSn";

    // 升级状态词典
    private static final int UPDATE_STATE_HAVE = 0;             // 有新版本
    private static final int UPDATE_STATE_DOWNLOAD = 1;         // 下载中
    private static final int UPDATE_STATE_INSTALL = 2;          // 安装中
    private static final int UPDATE_STATE_SUCCESS = 3;          // 升级成功
    private static final int UPDATE_STATE_FAILED = 4;           // 升级失败
    /**
     * Values 0 to 6 are compared directly with the server's updateStatus and the bus event's
     * status, so they must match those codes.
     */
    private static final int UPDATE_STATE_NO = 6;               // 无新版本

    // 强制升级
    private static final int UPGRADE_TYPE_MANDATORY = 3;

    // 请求错误
    private static final int UPDATE_STATE_REQUEST_ERROR = 1007; // 请求失败
    /**
     * The two codes below are local-only states, set by a failed request or a lost network.
     * updateView hides the current version and the status text for both.
     */
    private static final int UPDATE_STATE_NET_ERROR = 1008;     // 网络异常


    private String mDeviceSn = "";
    private String mPackSn = "";
    /**
     * Upgrade type from the last query. A mandatory upgrade (3) makes leaving the page post
     * OTAFinishEvent even when nothing is running.
     */
    private int mUpgradeType;
    private String currentVersion = "";

    private String targetVersion = "";
    /**
     * The target ids are filled by deviceOTA and sent by ota. targetFirmwareIds is rewritten only
     * when an update exists, so otherwise it keeps the previous list.
     */
    private String targetVersionId = "";
    private String targetFirmwareIds = "";

    /**
     * Starts at UPDATE_STATE_NO so the first onStart runs the server query. Only updateView
     * assigns this field.
     */
    private int mCurrentOTAStatus = UPDATE_STATE_NO;
    private RotateAnimation installAnim;
    /**
     * Download percent shared between updateOTAProgress and the runnable it keeps reposting.
     */
    private int mCurrentProgress = 0;

//==========================================================================================================
    /**
     * 启动当前 Activity
     */
    public static void start(BaseActivity activity, String deviceSn) {
        // Passes an empty pack serial, so deviceOTA queries by deviceSn and ota sends an empty
        // sub-device serial.
        start(activity, deviceSn, "");
    }

    public static void start(BaseActivity activity, String deviceSn, String packSn) {
        Intent intent = new Intent(activity, FirmwareUpgradeActivity.class);
        intent.putExtra(INTENT_KEY_IN_DEVICE_SN, deviceSn);
        intent.putExtra(INTENT_KEY_IN_PACK_SN, packSn);
        activity.startActivity(intent);
    }

    @Override
    public FirmwareUpgradeBinding getViewBinding() {
        return FirmwareUpgradeBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // mDeviceSn filters bus events and names the device to upgrade. mPackSn, when non-empty,
        // is the serial queried and the sub-device upgraded.
        mDeviceSn = getExtra(INTENT_KEY_IN_DEVICE_SN);
        mPackSn = getExtra(INTENT_KEY_IN_PACK_SN);
    }

    @Override
    public void initView() {
        setOnClickListener(mViewBinding.btnUpdate);

        // 设置安装进度条动画
        installAnim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        installAnim.setDuration(3000);                          // 使动画的时间持续
        installAnim.setInterpolator(new LinearInterpolator());  // 设置匀速
        installAnim.setRepeatCount(Animation.INFINITE);         // 设置重复次数

        // Shows the no-update layout until the query answers; the status text, progress and button
        // stay hidden.
        updateView(UPDATE_STATE_NO);
    }

    /**
     * Activity 回调
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 订阅事件
        EventBus.getDefault().register(this);
    }

    /**
     * Unregistering matches the register in onCreate, so no status event reaches a destroyed page.
     * Stopping the timers keeps them from touching mViewBinding afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // 停止刷新进度条的任务
        removeCallbacks();
        // 停止动画
        mViewBinding.ivUpgradeState.clearAnimation();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back key event is consumed and finishes the page, mirroring onLeftClick.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {

            // 下载中、安装中或强制升级时，发送 OTA 结束事件
            if (mCurrentOTAStatus == UPDATE_STATE_DOWNLOAD
                    || mCurrentOTAStatus == UPDATE_STATE_INSTALL
                    || mUpgradeType == UPGRADE_TYPE_MANDATORY) {
                EventBus.getDefault().post(DeviceEvent.OTAFinishEvent);
            }
            finish();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * 网络状态回调
     */
    @Override
    public void netAvailable() {
        // 重新查询 OTA 信息
        deviceOTA();
    }

    /**
     * Only a running download or install turns a lost network into NET_ERROR. Other states keep
     * their view, and netAvailable re-queries later.
     */
    @Override
    public void netLose() {
        // 如果当前状态为下载或者安装，需要提示错误
        if (mCurrentOTAStatus == UPDATE_STATE_DOWNLOAD
                || mCurrentOTAStatus == UPDATE_STATE_INSTALL) {
            updateView(UPDATE_STATE_NET_ERROR);
        }
    }

    /**
     * 点击事件回调
     */
    @SingleClick
    @Override
    public void onClick(View view) {
        // The only registered click is btnUpdate, which is visible only in UPDATE_STATE_HAVE, so
        // the ids come from the query that produced that state.
        ota(mPackSn, targetVersionId, targetFirmwareIds);
    }

    @Override
    public void onLeftClick(View view) {
        // 下载中、安装中或强制升级时，发送 OTA 结束事件
        if (mCurrentOTAStatus == UPDATE_STATE_DOWNLOAD
                || mCurrentOTAStatus == UPDATE_STATE_INSTALL
                || mUpgradeType == UPGRADE_TYPE_MANDATORY) {
            EventBus.getDefault().post(DeviceEvent.OTAFinishEvent);
        }
        finish();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-queries on return only from states that can still change on the device. HAVE,
        // SUCCESS, FAILED and REQUEST_ERROR keep what is shown.
        if (mCurrentOTAStatus == UPDATE_STATE_NO
                || mCurrentOTAStatus == UPDATE_STATE_DOWNLOAD
                || mCurrentOTAStatus == UPDATE_STATE_INSTALL
                || mCurrentOTAStatus == UPDATE_STATE_NET_ERROR) {
            // 初始化 OTA 信息，如当前状态，版本等信息
            deviceOTA();
        }
    }

//============================================================方法============================================================
    /**
     * 事件订阅
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOTAStatusEvent(DeviceOtaStatusEvent event) {
        // Events for other devices are ignored; only mDeviceSn is matched, not the pack serial.
        if (!event.deviceSn.equals(mDeviceSn)) {
            return;
        }

        // Download restarts at 0, because current and start are both 0, with event.duration as the
        // total run time in seconds.
        if (event.status == UPDATE_STATE_DOWNLOAD) {
            updateOTAProgress(0, 0, event.duration);
        } else if (event.status == UPDATE_STATE_INSTALL) {
            // An install event shows 100 and arms a failure deadline of event.duration seconds
            // before the state is switched.
            mViewBinding.tvProgress.setText("100");
            installOTAProgress(event.duration);
        }
        updateView(event.status);
    }

    /**
     * 请求设备查询请求
     */
    private void deviceOTA() {
        // A non-empty pack serial takes precedence over the device serial.
        String sn = TextUtils.isEmpty(mPackSn) ? mDeviceSn : mPackSn;
        new GetRequest(this)
                .api(new DeviceOTASelectApi().setDeviceSn(sn))
                .request(new HttpCallback<HttpData<DeviceOTASelectApi.Bean>>(this) {
                    @Override
                    public void onSucceed(HttpData<DeviceOTASelectApi.Bean> result) {
                        DeviceOTASelectApi.Bean bean = result.getData();
                        // The fields are refreshed before the switch because updateView reads
                        // targetVersion and currentVersion.
                        mUpgradeType = bean.upgradeType;
                        currentVersion = bean.currentVersion;
                        mViewBinding.tvUpdateContent.setText(bean.updateContent);
                        // An empty target version falls back to the current one, so the
                        // new-version hint never shows a blank version.
                        targetVersion = TextUtils.isEmpty(bean.targetVersion)? bean.currentVersion : bean.targetVersion;
                        targetVersionId = bean.targetVersionId;

                        // 保存可升级的模块 id
                        if (bean.updateStatus != UPDATE_STATE_NO) {
                            // Joins the module versions with commas and no trailing comma: [a, b,
                            // c] gives "a,b,c", and an empty list gives "".
                            StringBuffer sb = new StringBuffer();
                            for (int i = 0; i < bean.targetModuleVersion.size(); i++) {
                                sb.append(bean.targetModuleVersion.get(i));
                                if (i != bean.targetModuleVersion.size() - 1) {
                                    sb.append(",");
                                }
                            }
                            targetFirmwareIds = sb.toString();
                        }
                        
                        Logger.i("updateStatus = " + bean.updateStatus);
                        // 根据当前状态判断显示内容
                        switch (bean.updateStatus) {
                            case UPDATE_STATE_HAVE:
                                // If the server still offers an update after this page saw a
                                // download or install (or lost the network during one), the
                                // upgrade did not take, so FAILED is shown.
                                updateView(mCurrentOTAStatus == UPDATE_STATE_DOWNLOAD
                                        || mCurrentOTAStatus == UPDATE_STATE_INSTALL
                                        || mCurrentOTAStatus == UPDATE_STATE_NET_ERROR
                                        ? UPDATE_STATE_FAILED
                                        : UPDATE_STATE_HAVE);
                                break;
                            // Resumes from the elapsed server time. For example, begin 1000000,
                            // current 1030000 and expire 60 give 30000 / 60 / 10 = 50 percent,
                            // then one percent every 600 ms.
                            case UPDATE_STATE_DOWNLOAD:
                                // 还原数据
                                updateOTAProgress(
                                        bean.currentTimestamp,
                                        bean.beginUpgradeTimestamp,
                                        bean.expireTimestamp
                                );
                                // 下载中
                                updateView(bean.updateStatus);
                                break;
                            // Remaining install seconds: the elapsed milliseconds are divided by
                            // 1000 before the subtraction. Expire 120 with 30000 ms elapsed arms a
                            // 90 s deadline.
                            case UPDATE_STATE_INSTALL:
                                // 还原数据
                                installOTAProgress((int) (bean.expireTimestamp - (bean.currentTimestamp - bean.beginUpgradeTimestamp) / 1000));
                                // 安装中
                                updateView(bean.updateStatus);
                                break;
                            case UPDATE_STATE_NO:
                                // No update left after a download or install was seen (or the
                                // network was lost during one) means the new firmware is in
                                // place, so SUCCESS is shown.
                                updateView(mCurrentOTAStatus == UPDATE_STATE_DOWNLOAD
                                        || mCurrentOTAStatus == UPDATE_STATE_INSTALL
                                        || mCurrentOTAStatus == UPDATE_STATE_NET_ERROR
                                        ? UPDATE_STATE_SUCCESS
                                        : UPDATE_STATE_NO);
                                break;
                            default:break;
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        // A failed query shows REQUEST_ERROR. onStart does not retry from it, but
                        // netAvailable still re-queries.
                        updateView(UPDATE_STATE_REQUEST_ERROR);
                    }
                });
    }

    /**
     * 请求设备更新
     */
    private void ota(String sn, String versionId, String targetFirmwareIds) {
        // With no controller, the tap does nothing and shows no message.
        BaseDeviceController controller = DeviceControllerManager.getInstance().getController();
        if (controller == null) {
            return;
        }
        // Only the first case sends the upgrade command, and the device listener's power check can
        // stop it with a dialog.
        switch (controller.getDeviceState()) {
            // 在线 升级
            case BaseDeviceController.STATE_ONLINE:
                // 电量不足时不能升级
                if (!controller.getDeviceListener().isPowerEnough()) {
                    // 弹窗提示
                    new CommonDialog.CommonDialogBuilder(getActivity())
                            .setTitle(R.string.dialog_title_hint)
                            .setMessage(R.string.device_update_low_power_hint)
                            .setCancel("")
                            .show();
                    return;
                }

                // 请求 OTA
                new PostRequest(this)
                        .api(new DeviceOTAStartApi()
                                .setDeviceSn(mDeviceSn)
                                .setSubDeviceSn(sn)
                                .setTargetVersionId(versionId)
                                .setTargetFirmwareIds(targetFirmwareIds))
                        .request(new HttpCallback<HttpData>(this) {
                            // Shows a loading dialog until the first state reaches updateView,
                            // which hides dialogs. A download or install event replaces this 30 s
                            // timeout, because both progress methods call removeCallbacks first.
                            @Override
                            public void onSucceed(HttpData result) {
                                // 启动一个定时器, 30s 之后没有数据就判定升级失败
                                showDialog();
                                postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideDialog();
                                        updateView(UPDATE_STATE_FAILED);
                                    }
                                }, 30000);
                            }

                            @Override
                            public void onFail(Exception e) {
                                super.onFail(e);
                                // A rejected command shows REQUEST_ERROR, which hides the update
                                // button until a query succeeds again.
                                updateView(UPDATE_STATE_REQUEST_ERROR);
                            }
                        });
                break;
            case BaseDeviceController.STATE_CONNECTING:
                // wifi 离线，弹窗提示配网
                CommonDialog.CommonDialogBuilder dialogBuilder = new CommonDialog.CommonDialogBuilder(this)
                        .setMessage(R.string.device_config_net_content)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false);
                // The dialog can't be dismissed by touching outside it. Its confirm action opens
                // Wi-Fi setup for mDeviceSn.
                dialogBuilder.listener = new CommonDialog.DialogClickListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // 跳转到 SelectWifiActivity 进行设备配网
                        SelectWifiActivity.start(FirmwareUpgradeActivity.this, mDeviceSn);
                    }
                };
                dialogBuilder.create().show();
                break;

            // 离线
            default:
                // Every other device state only shows the offline toast.
                showToast(R.string.setting_offline_hint);
                break;
        }
    }


    /**
     * 刷新下载进度条
     */
    private void updateOTAProgress(long currentTime, long startTime, long duration) {
        // 每隔 duration * 10 毫秒进度加 1
        removeCallbacks();
        // The whole download is spread over 100 steps: duration 60 gives one percent every 600 ms,
        // 60 s in total.
        long delay = duration * 10;
        // Starting percent from elapsed milliseconds divided by duration and by 10.
        mCurrentProgress = (int)((currentTime - startTime) / duration / 10);
        mViewBinding.tvProgress.setText(mCurrentProgress + "");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Reaching 100 with no install or success update means the download stalled.
                // FAILED is shown and nothing is reposted, which ends the chain.
                mCurrentProgress++;
                if (mCurrentProgress >= 100) {
                    // 进度走完仍未完成，判定失败
                    updateView(UPDATE_STATE_FAILED);
                } else {
                    mViewBinding.tvProgress.setText(mCurrentProgress + "");
                    postDelayed(this, delay);
                }
            }
        }, delay);
    }

    /**
     * 安装进度条
     */
    private void installOTAProgress(int duration) {
        // Replaces any progress chain or command timeout with this install deadline. A SUCCESS
        // that arrives first clears it through updateView.
        removeCallbacks();
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // 如果在指定时间内没有接收到成功的回调，那么就认为失败了
                updateView(UPDATE_STATE_FAILED);
                // 取消动画
                mViewBinding.ivUpgradeState.clearAnimation();
            }
        }, duration * 1000L);
    }

    /**
     * 更新 View
     */
    private synchronized void updateView(int updateState) {
        Logger.i("updateView updateState = " + updateState);
        // Hides the loading dialog from ota on every state change. The stored state is what
        // onStart, netLose and the back handling read.
        hideDialog();
        mCurrentOTAStatus = updateState;

        // 下载中隐藏状态图片
        mViewBinding.ivUpgradeState.setVisibility(mCurrentOTAStatus == UPDATE_STATE_DOWNLOAD
                ? View.GONE : View.VISIBLE);

        // 图片
        int resImg;
        switch (mCurrentOTAStatus) {
            case UPDATE_STATE_INSTALL:
                resImg = R.drawable.device_firmware_upgrade_install;
                break;
            case UPDATE_STATE_SUCCESS:
                resImg = R.drawable.device_firmware_upgrade_success;
                break;
            case UPDATE_STATE_FAILED:
            case UPDATE_STATE_NET_ERROR:
                resImg = R.drawable.device_firmware_upgrade_failed;
                break;
            case UPDATE_STATE_HAVE:
            case UPDATE_STATE_NO:
            case UPDATE_STATE_REQUEST_ERROR:
            case UPDATE_STATE_DOWNLOAD:
            default:
                resImg = R.drawable.device_firmware_upgrade_default;
                break;

        }
        mViewBinding.ivUpgradeState.setImageResource(resImg);

        // 如果是安装中，添加旋转动画
        if (mCurrentOTAStatus == UPDATE_STATE_INSTALL) {
            // 设置安装进度条动画
            mViewBinding.ivUpgradeState.startAnimation(installAnim);
        } else {
            // 取消动画
            mViewBinding.ivUpgradeState.clearAnimation();
        }

        // 升级成功，发送成功事件并停止定时任务
        if (mCurrentOTAStatus == UPDATE_STATE_SUCCESS) {
            // OTASuccessEvent is posted each time SUCCESS is shown, and pending failure timers are
            // dropped so a late timeout can't overwrite success.
            EventBus.getDefault().post(DeviceEvent.OTASuccessEvent);
            removeCallbacks();
        }

        // Ota 进度内容
        mViewBinding.progressLayout.setVisibility(mCurrentOTAStatus == UPDATE_STATE_DOWNLOAD
                ? View.VISIBLE : View.GONE);

        // 提示文字 View
        mViewBinding.tvUpdateStatus.setVisibility(
                mCurrentOTAStatus != UPDATE_STATE_NO
                && mCurrentOTAStatus != UPDATE_STATE_HAVE
                && mCurrentOTAStatus != UPDATE_STATE_REQUEST_ERROR
                && mCurrentOTAStatus != UPDATE_STATE_NET_ERROR
                        ? View.VISIBLE : View.GONE);
        // Status text exists for DOWNLOAD, INSTALL, SUCCESS and FAILED. The version hint reads
        // up-to-date for NO and SUCCESS, failure text for FAILED and NET_ERROR, request-error text
        // for REQUEST_ERROR, and otherwise names targetVersion.
        mViewBinding.tvUpdateStatus.setText(mCurrentOTAStatus == UPDATE_STATE_DOWNLOAD
                ? getString(R.string.update_status_start)
                : mCurrentOTAStatus == UPDATE_STATE_INSTALL
                    ? getString(R.string.update_install)
                    : mCurrentOTAStatus == UPDATE_STATE_SUCCESS
                            ? getString(R.string.update_success)
                            : mCurrentOTAStatus == UPDATE_STATE_FAILED
                            ? getString(R.string.update_failed)
                            : ""
        );

        // 显示检查出的最新版本信息
        mViewBinding.tvVersionHint.setText(mCurrentOTAStatus != UPDATE_STATE_NO
                && mCurrentOTAStatus != UPDATE_STATE_SUCCESS
                ? (mCurrentOTAStatus == UPDATE_STATE_FAILED
                    || mCurrentOTAStatus == UPDATE_STATE_NET_ERROR)
                    ? getString(R.string.firmware_upgrade_failed_hint)
                    : mCurrentOTAStatus == UPDATE_STATE_REQUEST_ERROR
                            ? getString(R.string.firmware_upgrade_request_error)
                            : String.format(getString(R.string.firmware_upgrade_new_version), targetVersion)
                : getString(R.string.firmware_upgrade_up_to_date));

        // 当前版本信息
        mViewBinding.tvCurrentVersion
                .setText(String.format(getString(R.string.firmware_upgrade_location_version), mCurrentOTAStatus == UPDATE_STATE_SUCCESS ? targetVersion : currentVersion));
        // After success the line shows targetVersion, since currentVersion keeps the pre-upgrade
        // value until the next query.
        mViewBinding.tvCurrentVersion.setVisibility((mCurrentOTAStatus == UPDATE_STATE_REQUEST_ERROR || mCurrentOTAStatus == UPDATE_STATE_NET_ERROR)
                ? View.GONE : View.VISIBLE);

        // The update button shows only in HAVE, and it is the only way to reach ota.
        mViewBinding.btnUpdate.setVisibility(mCurrentOTAStatus == UPDATE_STATE_HAVE
                ? View.VISIBLE : View.GONE);

        // The update notes show while an update is offered or running.
        mViewBinding.tvUpdateContentTitle
                .setVisibility(mCurrentOTAStatus == UPDATE_STATE_HAVE
                ||mCurrentOTAStatus == UPDATE_STATE_DOWNLOAD
                        || mCurrentOTAStatus == UPDATE_STATE_INSTALL
                        ? View.VISIBLE : View.GONE);
        mViewBinding.updateContentLayout
                .setVisibility(mCurrentOTAStatus == UPDATE_STATE_HAVE
                        ||mCurrentOTAStatus == UPDATE_STATE_DOWNLOAD
                        || mCurrentOTAStatus == UPDATE_STATE_INSTALL
                        ? View.VISIBLE : View.GONE);
    }
}
