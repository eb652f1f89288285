/*
 * Lets the user pick one of the Wi-Fi networks the device reports and send that SSID and password
 * to it, then waits for the device to report in before closing. initData starts an endless
 * spinning refresh icon and asks the controller for the list. The reply comes back as a
 * DeviceBleWifiDataEvent and fills the adapter. Tapping an entry swaps the list for the password
 * form, and the next-step button sends the credentials behind a wait dialog. A matching
 * DeviceOnlineEvent fills the dialog, saves or clears the password and finishes; with no
 * controller, both send paths open MainActivity instead.
 */
package com.melmerio.jackery.ui.activity.device;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.DividerItemDecoration;

import adapter.WifiListAdapter;

import aop.SingleClick;

import app.binding.DeviceSelectWifiBinding;

import com.melmerio.control.device.bean.PortableBean;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.controller.BaseDeviceController;
import com.melmerio.jackery.controller.DeviceControllerManager;
import com.melmerio.jackery.ui.common.activity.MainActivity;

import app.dialog.BottomTip;
import dialog.WaitDialog;

import event.DeviceBleWifiDataEvent;
import event.DeviceOnlineEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import manager.FormLayoutHelper;

import java.util.Arrays;

import org.greenrobot.eventbus.ThreadMode;

import app.data.PrefsStore;

import timber.log.Timber;

@SuppressLint("MissingPermission")
public class SelectWifiActivity extends AppActivity<DeviceSelectWifiBinding> {
    /**
     * Extra key that start uses to store the device serial number; onDeviceOnlineEvent reads it
     * back to ignore events from other devices.
     */
    private static final String INTENT_KEY_DEVICE_SN = "deviceSn";
    /**
     * Whether this animator is running also marks a list request as pending: onClick only requests
     * again when it has stopped.
     */
    private ObjectAnimator mAnim;
    /**
     * Built on the first accepted credential send and reused afterwards, so every other use must
     * allow for null.
     */
    private WaitDialog.Builder mBuilder;
    private WifiListAdapter mWifiListAdapter;

    @Override
    public void initView() {
        // All three views share onClick, which tells them apart by identity.
        setOnClickListener(this.mViewBinding.btWifi, this.mViewBinding.refreshLl, this.mViewBinding.btnNextStep);
        this.mWifiListAdapter = new WifiListAdapter(this);
        this.mWifiListAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // The adapter data holds the SSID strings from the last list reply, so the clicked
            // position indexes it directly.
            String ssid = (String) this.mWifiListAdapter.getData().get(position);
            this.mViewBinding.tvWifiUuid.setText(ssid);
            // Prefill the password saved for this network, if any
            this.mViewBinding.etWifiPassword.setText(PrefsStore.getStringByKey(ssid));
            this.mViewBinding.wifiList.setVisibility(View.GONE);
            this.mViewBinding.passLl.setVisibility(View.VISIBLE);
        });
        // The vertical orientation gives one divider under each row.
        DividerItemDecoration dividerVertical = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerVertical.setDrawable(ContextCompat.getDrawable(this, R.color.common_line_color));
        this.mViewBinding.recyclerView.addItemDecoration(dividerVertical);
        // The next step button is enabled only while both inputs are filled
        FormLayoutHelper.Builder formBuilder = new FormLayoutHelper.Builder(this);
        formBuilder.views.add(this.mViewBinding.tvWifiUuid);
        formBuilder.views.add(this.mViewBinding.etWifiPassword);
        formBuilder.mainView = this.mViewBinding.btnNextStep;
        formBuilder.build();
    }

    @Override
    public void initData() {
        // Turns refreshBt from 0 to 360 degrees.
        this.mAnim = ObjectAnimator.ofFloat(this.mViewBinding.refreshBt, "rotation", 0.0f, 360.0f);
        // One turn every 500 ms. Repeat mode RESTART together with an INFINITE repeat count
        // keeps it spinning until cancel is called.
        this.mAnim.setDuration(500).setRepeatMode(ValueAnimator.RESTART);
        this.mAnim.setInterpolator(new LinearInterpolator());
        this.mAnim.setRepeatCount(ValueAnimator.INFINITE);
        this.mViewBinding.loadTv.setText(R.string.refreshing);
        this.mAnim.start();
        // The animation is already running here, so a refresh tap is ignored until this request
        // settles.
        sendGetWifiList();
    }

    @Override
    public DeviceSelectWifiBinding getViewBinding() {
        return DeviceSelectWifiBinding.inflate(getLayoutInflater());
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        // Going back to the list hides the password form. The entered text stays, so picking the
        // same network again keeps it unless a saved password replaces it.
        if (view == this.mViewBinding.btWifi) {
            this.mViewBinding.passLl.setVisibility(View.GONE);
            this.mViewBinding.wifiList.setVisibility(View.VISIBLE);
        } else if (view == this.mViewBinding.refreshLl) {
            // A null animator means initData has not run yet. A running one means a reply is still
            // pending, so the tap is dropped rather than sending a second request.
            if (this.mAnim != null && !this.mAnim.isRunning()) {
                sendGetWifiList();
            }
        } else if (view == this.mViewBinding.btnNextStep) {
            sendBleWifiInfo();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Registered here and unregistered in onDestroy, so events are delivered only while the
        // activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideKeyboard(getCurrentFocus());
        // The animation repeats forever, so it must be cancelled here or it would keep running
        // after the activity is gone.
        if (this.mAnim != null && this.mAnim.isRunning()) {
            this.mAnim.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOnlineEvent(DeviceOnlineEvent event) {
        // Only status 1 for this serial number completes the flow. Events for other devices or
        // other statuses are ignored, and the wait dialog stays up.
        if (getString(INTENT_KEY_DEVICE_SN).equals(event.devSn) && event.devState == 1) {
            if (this.mBuilder != null && this.mBuilder.isShowing()) {
                this.mBuilder.setProgress(100);
            }
            // The 500 ms delay leaves the full progress bar on screen briefly before the dialog
            // closes and the activity finishes.
            postDelayed(() -> {
                if (this.mBuilder != null && this.mBuilder.isShowing()) {
                    this.mBuilder.dismiss();
                }
                // The password is remembered only when the user chose to save it
                PrefsStore.setOrRemoveString(this.mViewBinding.tvWifiUuid.getText().toString().trim(), this.mViewBinding.passCb.isChecked() ? this.mViewBinding.etWifiPassword.getText().toString().trim() : "");
                finish();
            }, 500);
        }
    }

    /**
     * Sends the chosen SSID and password, both trimmed, through the current controller. The wait
     * dialog opens only if the send was accepted. If the callback reports timedOut, the dialog is
     * dismissed and the configuration hint is shown.
     */
    private void sendBleWifiInfo() {
        BaseDeviceController controller = DeviceControllerManager.getInstance().getController();
        if (controller != null) {
            boolean sent = controller.sendWifiConfig(this.mViewBinding.tvWifiUuid.getText().toString().trim(), this.mViewBinding.etWifiPassword.getText().toString().trim(), (timedOut, actionId) -> {
                if (timedOut) {
                    dismissWiFiSetDialog();
                    new BottomTip.TipDialog(this).setTitleRes(R.string.device_config_net_hint_title).setContentRes(R.string.device_config_net_hint_content).setImageRes(R.drawable.device_config_net_bottom_tip_bg).show();
                }
            });
            // A false return leaves no dialog open, so the user can press next step again.
            if (sent) {
                if (this.mBuilder == null) {
                    this.mBuilder = new WaitDialog.Builder(this);
                }
                this.mBuilder.show();
                this.mBuilder.startLoading();
            }
            return;
        }
        startActivity(MainActivity.class);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceBleWifiDataReceivedEvent(DeviceBleWifiDataEvent event) {
        Timber.i("设备配网或搜索WiFi数据返回code:%s", event.bean.code);
        PortableBean bean = event.bean;
        // A nonzero code shows the hint dialog for message type 1 (list request). Type 2 first
        // dismisses the wait dialog; any other type is ignored. For example, code 3 with type 2
        // dismisses, then shows the hint.
        if (bean.code != 0) {
            int bleMsgType = bean.bleMsgType;
            if (bleMsgType != 1) {
                if (bleMsgType != 2) {
                    return;
                }
                dismissWiFiSetDialog();
            }
            new BottomTip.TipDialog(this).setTitleRes(R.string.device_config_net_hint_title).setContentRes(R.string.device_config_net_hint_content).setImageRes(R.drawable.device_config_net_bottom_tip_bg).show();
            return;
        }
        // With code 0, only type 1 changes the screen. A successful type 2 reply does nothing
        // here, because completion arrives through onDeviceOnlineEvent.
        if (bean.bleMsgType == 1) {
            if (bean.body.wifiList.length != 0) {
                this.mViewBinding.noDataTv.setVisibility(View.GONE);
                this.mWifiListAdapter.setData(Arrays.asList(event.bean.body.wifiList));
            } else {
                this.mViewBinding.noDataTv.setVisibility(View.VISIBLE);
                // An empty array clears the adapter and shows the no-data text instead of leaving
                // the previous list in place.
                this.mWifiListAdapter.setData(null);
            }
            this.mViewBinding.recyclerView.setAdapter(this.mWifiListAdapter);
        }
    }

    /**
     * Asks the device for its Wi-Fi list. If the send is accepted, the label reads refreshing and
     * the spinner runs. If it is refused, the label switches to retry at once and the spinner
     * stops. The callback always stops the spinner and shows retry; when timedOut is true it also
     * shows the hint dialog.
     */
    private void sendGetWifiList() {
        BaseDeviceController controller = DeviceControllerManager.getInstance().getController();
        if (controller != null) {
            if (controller.queryWifiList((timedOut, actionId) -> {
                if (timedOut) {
                    new BottomTip.TipDialog(this).setTitleRes(R.string.device_config_net_hint_title).setContentRes(R.string.device_config_net_hint_content).setImageRes(R.drawable.device_config_net_bottom_tip_bg).show();
                }
                this.mAnim.cancel();
                this.mViewBinding.loadTv.setText(R.string.status_layout_retry);
            })) {
                this.mViewBinding.loadTv.setText(R.string.refreshing);
                this.mAnim.start();
                return;
            }
            this.mViewBinding.loadTv.setText(R.string.status_layout_retry);
            this.mAnim.cancel();
            return;
        }
        startActivity(MainActivity.class);
    }

    /**
     * Does nothing when the dialog was never built or is not showing.
     */
    private void dismissWiFiSetDialog() {
        if (this.mBuilder != null && this.mBuilder.isShowing()) {
            this.mBuilder.dismiss();
        }
    }

    /**
     * deviceSn must match the serial number in DeviceOnlineEvent, or the screen never closes on
     * its own.
     */
    public static void start(Context context, String deviceSn) {
        Intent intent = new Intent(context, SelectWifiActivity.class);
        intent.putExtra(INTENT_KEY_DEVICE_SN, deviceSn);
        context.startActivity(intent);
    }
}
