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

import android.animation.Animator;
import android.animation.ObjectAnimator;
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
        setOnClickListener(((DeviceSelectWifiBinding) this.mViewBinding).btWifi, ((DeviceSelectWifiBinding) this.mViewBinding).refreshLl, ((DeviceSelectWifiBinding) this.mViewBinding).btnNextStep);
        this.mWifiListAdapter = new WifiListAdapter(this);
        this.mWifiListAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            // The adapter data holds the SSID strings from the last list reply, so the clicked
            // position indexes it directly.
            String ssid = (String) this.mWifiListAdapter.getData().get(position);
            ((DeviceSelectWifiBinding) this.mViewBinding).tvWifiUuid.setText(ssid);
            // Prefill the password saved for this network, if any
            ((DeviceSelectWifiBinding) this.mViewBinding).etWifiPassword.setText(PrefsStore.getStringByKey(ssid));
            ((DeviceSelectWifiBinding) this.mViewBinding).wifiList.setVisibility(8);
            ((DeviceSelectWifiBinding) this.mViewBinding).passLl.setVisibility(0);
        });
        // 1 is the vertical orientation constant, giving one divider under each row.
        DividerItemDecoration dividerVertical = new DividerItemDecoration(this, 1);
        dividerVertical.setDrawable(ContextCompat.getDrawable(this, R.color.common_line_color));
        ((DeviceSelectWifiBinding) this.mViewBinding).recyclerView.addItemDecoration(dividerVertical);
        // The next step button is enabled only while both inputs are filled
        FormLayoutHelper.Builder formBuilder = new FormLayoutHelper.Builder(this);
        formBuilder.views.add(((DeviceSelectWifiBinding) this.mViewBinding).tvWifiUuid);
        formBuilder.views.add(((DeviceSelectWifiBinding) this.mViewBinding).etWifiPassword);
        formBuilder.mainView = ((DeviceSelectWifiBinding) this.mViewBinding).btnNextStep;
        formBuilder.build();
    }

    @Override
    public void initData() {
        // Turns refreshBt from 0 to 360 degrees.
        this.mAnim = ObjectAnimator.ofFloat(((DeviceSelectWifiBinding) this.mViewBinding).refreshBt, "rotation", new float[]{0.0f, 360.0f});
        // One turn every 500 ms. Repeat mode 1 (restart) together with repeat count -1 (infinite)
        // keeps it spinning until cancel is called.
        this.mAnim.setDuration(500).setRepeatMode(1);
        this.mAnim.setInterpolator(new LinearInterpolator());
        this.mAnim.setRepeatCount(-1);
        ((DeviceSelectWifiBinding) this.mViewBinding).loadTv.setText(R.string.refreshing);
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
        if (view == ((DeviceSelectWifiBinding) this.mViewBinding).btWifi) {
            ((DeviceSelectWifiBinding) this.mViewBinding).passLl.setVisibility(8);
            ((DeviceSelectWifiBinding) this.mViewBinding).wifiList.setVisibility(0);
        } else if (view == ((DeviceSelectWifiBinding) this.mViewBinding).refreshLl) {
            Animator animator = this.mAnim;
            // A null animator means initData has not run yet. A running one means a reply is still
            // pending, so the tap is dropped rather than sending a second request.
            if (animator != null && !animator.isRunning()) {
                sendGetWifiList();
            }
        } else if (view == ((DeviceSelectWifiBinding) this.mViewBinding).btnNextStep) {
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
        Animator animator = this.mAnim;
        // The animation repeats forever, so it must be cancelled here or it would keep running
        // after the activity is gone.
        if (animator != null && animator.isRunning()) {
            this.mAnim.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOnlineEvent(DeviceOnlineEvent event) {
        // Only status 1 for this serial number completes the flow. Events for other devices or
        // other statuses are ignored, and the wait dialog stays up.
        if (getString(INTENT_KEY_DEVICE_SN).equals(event.devSn) && event.devState == 1) {
            WaitDialog.Builder builder = this.mBuilder;
            if (builder != null && builder.isShowing()) {
                this.mBuilder.setProgress(100);
            }
            // The 500 ms delay leaves the full progress bar on screen briefly before the dialog
            // closes and the activity finishes.
            postDelayed(() -> {
                WaitDialog.Builder waitBuilder = this.mBuilder;
                if (waitBuilder != null && waitBuilder.isShowing()) {
                    this.mBuilder.dismiss();
                }
                // The password is remembered only when the user chose to save it
                PrefsStore.setOrRemoveString(((DeviceSelectWifiBinding) this.mViewBinding).tvWifiUuid.getText().toString().trim(), ((DeviceSelectWifiBinding) this.mViewBinding).passCb.isChecked() ? ((DeviceSelectWifiBinding) this.mViewBinding).etWifiPassword.getText().toString().trim() : "");
                finish();
            }, 500);
        }
    }

    /**
     * Sends the chosen SSID and password, both trimmed, through the current controller. The wait
     * dialog opens only if the send was accepted. If the callback reports isSuccess, the dialog is
     * dismissed and the configuration hint is shown.
     */
    private void sendBleWifiInfo() {
        BaseDeviceController controller = DeviceControllerManager.getInstance().getController();
        if (controller != null) {
            boolean sendCommandTo = controller.sendCommandTo(((DeviceSelectWifiBinding) this.mViewBinding).tvWifiUuid.getText().toString().trim(), ((DeviceSelectWifiBinding) this.mViewBinding).etWifiPassword.getText().toString().trim(), (isSuccess, requestId) -> {
                if (isSuccess) {
                    dismissWiFiSetDialog();
                    new BottomTip.TipDialog(this).setTitleRes(R.string.device_config_net_hint_title).setContentRes(R.string.device_config_net_hint_content).setImageRes(R.drawable.device_config_net_bottom_tip_bg).show();
                }
            });
            // A false return leaves no dialog open, so the user can press next step again.
            if (sendCommandTo) {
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
        Timber.i("设备配网或搜索WiFi数据返回code:%s", Integer.valueOf(event.bean.code));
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
                ((DeviceSelectWifiBinding) this.mViewBinding).noDataTv.setVisibility(8);
                this.mWifiListAdapter.setData(Arrays.asList(event.bean.body.wifiList));
            } else {
                ((DeviceSelectWifiBinding) this.mViewBinding).noDataTv.setVisibility(0);
                // An empty array clears the adapter and shows the no-data text instead of leaving
                // the previous list in place.
                this.mWifiListAdapter.setData(null);
            }
            ((DeviceSelectWifiBinding) this.mViewBinding).recyclerView.setAdapter(this.mWifiListAdapter);
        }
    }

    /**
     * Asks the device for its Wi-Fi list. If the send is accepted, the label reads refreshing and
     * the spinner runs. If it is refused, the label switches to retry at once and the spinner
     * stops. The callback always stops the spinner and shows retry; when isSuccess is true it also
     * shows the hint dialog.
     */
    private void sendGetWifiList() {
        BaseDeviceController controller = DeviceControllerManager.getInstance().getController();
        if (controller != null) {
            if (controller.sendCommand((isSuccess, requestId) -> {
                if (isSuccess) {
                    new BottomTip.TipDialog(this).setTitleRes(R.string.device_config_net_hint_title).setContentRes(R.string.device_config_net_hint_content).setImageRes(R.drawable.device_config_net_bottom_tip_bg).show();
                }
                this.mAnim.cancel();
                ((DeviceSelectWifiBinding) this.mViewBinding).loadTv.setText(R.string.status_layout_retry);
            })) {
                ((DeviceSelectWifiBinding) this.mViewBinding).loadTv.setText(R.string.refreshing);
                this.mAnim.start();
                return;
            }
            ((DeviceSelectWifiBinding) this.mViewBinding).loadTv.setText(R.string.status_layout_retry);
            this.mAnim.cancel();
            return;
        }
        startActivity(MainActivity.class);
    }

    /**
     * Does nothing when the dialog was never built or is not showing.
     */
    private void dismissWiFiSetDialog() {
        WaitDialog.Builder builder = this.mBuilder;
        if (builder != null && builder.isShowing()) {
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
