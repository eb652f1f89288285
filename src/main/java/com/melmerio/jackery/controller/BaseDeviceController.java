/*
 * Drives one device over two channels, Bluetooth LE and MQTT, and chooses between them from a
 * single connection state. init registers for events and builds the scanner, the BLE connector and
 * the MQTT session; syncOnlineState then either starts a scan (device reported offline) or
 * switches to MQTT (device online). A scan result that matches the serial and bind key triggers a
 * BLE connect, and the connect callbacks and incoming data move deviceState through updateState.
 * Commands sent through send store a per-action listener with a timeout in the BLE or MQTT map,
 * and either onCommandResult or the timeout removes it. release unregisters and drops the pending
 * listeners.
 */
package com.melmerio.jackery.controller;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.util.SparseArray;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import ble.BleController;
import app.ble.BlePermissionUtils;
import app.ble.BleScanResult;
import app.ble.NordicBleScanManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.melmerio.control.bean.ControlListenerBean;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;

import aop.PermissionsAnnotation;

import androidx.annotation.NonNull;

import app.action.ActionHost;

import java.util.Map;

import device.DeviceListener;

import model.DeviceData;

import channel.CommandChannel;

import org.greenrobot.eventbus.ThreadMode;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import state.StateCallback;

import listener.ActivityCallback;
import listener.DeviceCommandListener;
import listener.DeviceEventListener;

import blelistener.BleScanListener;
import blelistener.ConnectionListener;
import blelistener.MapDataListener;

import battery.BatteryPackEvent;

import event.DeviceOnlineEvent;
import event.PanelInfoEvent;

import mqtt.MqttManager;

import manager.ActivityStack;

import com.melmerio.jackery.log.Logger;

import app.data.UserSession;

/**
 * 蓝牙管理对象抽象类
 */
public abstract class BaseDeviceController implements
        ActionHost, DeviceEventListener, MapDataListener, ConnectionListener, StateCallback {

    /**
     * 当前页面
     */
    AppActivity activity;
    /**
     * 设备序列号
     */
    private String mDevSn;
    int mModelCode;
    /**
     * Each scan result's bindKey is compared with this, together with the serial, to pick the
     * device to connect to.
     */
    private int mBindKey;
    /**
     * 设备状态， 0-离线，1-在线，其他-异常
     */
    int mDevState;

    /**
     * 蓝牙设备的状态监听
     */
    ActivityCallback deviceStateListener;

    /**
     * 蓝牙扫描
     */
    BluetoothAdapter mBluetoothAdapter;
    NordicBleScanManager mScanner;
    /**
     * 蓝牙交互
     */
    BleController mBleConnector;
    public BleController getBleController() {
        return mBleConnector;
    }

    private DeviceListener mDeviceListener;
    public DeviceListener getDeviceListener() {
        return mDeviceListener;
    }

    /**
     * 蓝牙开启、搜索、超时
     */
    Runnable mEnableBleTask;
    /**
     * Stops the scan and reports offline if no matching device is found within 10000 ms of
     * scanBle.
     */
    Runnable startTimeoutTask;
    public static final int STATE_ONLINE = 1001; // 设备在线
    public static final int STATE_CONNECTING = 1002; // 正在连接设备
    public static final int STATE_SCANNING = 1003; // 设备正在蓝牙扫描
    public static final int STATE_OFFLINE = 1004; // 设备离线
    public static final int STATE_LOST = 1005; // 丢失连接

        public final String TAG = "BaseDeviceController";
        //允许重连
        public final boolean autoReconnect = true;
        /**
         * Default wait for a reply in send, 5000 ms; the command's timeout task fires after this
         * unless a reply cancels it first.
         */
        public final int defaultCommandTimeout = 5 * 1000;
        /**
         * Delay before mEnableBleTask restarts scanning, 2000 ms after scanBle.
         */
        public final int retryDelayMs = 2 * 1000;

    /**
     * Read by sendWithTimeout to pick the channel: STATE_CONNECTING sends over BLE and
     * STATE_ONLINE sends over MQTT. It is volatile because several methods also write it outside
     * the synchronized updateState.
     */
    volatile int deviceState = STATE_OFFLINE;


    /**
     * Pending commands keyed by action id. There is at most one entry per id per channel, since a
     * second send with the same id is refused while the first is pending.
     */
    SparseArray<ControlListenerBean> bleListeners;//指令回调事件
    SparseArray<ControlListenerBean> mqttListeners; //指令回调事件

    /**
     * Built in init from the logged-in user's id, or from an empty id when there is no user info.
     */
    private String mqttCommandTopic;

    public BaseDeviceController(AppActivity activity) {
        this.activity = activity;
    }

    public abstract boolean sendWifiConfig(String ssid, String password, DeviceCommandListener listener);


    public abstract boolean queryWifiList(DeviceCommandListener listener);


    /**
     * Must run before any other method, because it creates the maps, scanner and connectors that
     * the rest of the class dereferences. It ends with syncOnlineState(true), which immediately
     * scans or switches to MQTT depending on devState.
     */
    public void init(String devSn, int modelCode, int bindKey, int devState, ActivityCallback deviceStateListener) {
        EventBus.getDefault().register(this);
        this.deviceStateListener = deviceStateListener;
        mDevSn = devSn;
        mModelCode=modelCode;
        mBindKey = bindKey;
        mDevState = devState;

        bleListeners = new SparseArray<>();
        mqttListeners = new SparseArray<>();

        // 初始化蓝牙对象
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mScanner = new NordicBleScanManager();

        mBleConnector = new BleController(activity);
        mqttCommandTopic = String.format(app.command.CommandPaths.COMMAND_PATH_FORMAT,
                UserSession.getUserInfo() != null ? UserSession.getUserInfo().userId : "");

        MqttManager.getInstance().init(activity, this, devSn);
        // The tasks are kept as fields so that the same Runnable instances can later be passed to
        // removeCallbacks.
        mEnableBleTask = this::startScanIfEnabled;
        this.startTimeoutTask = this::onScanTimeout;
        syncOnlineState(true);
        //监听生命周期
        activity.getLifecycle().addObserver((LifecycleEventObserver) (LifecycleOwner source, Lifecycle.Event event) -> {
            onLifecycleEvent(source, event);
        });
    }
    /**
     * Unregisters from events, closes the connection through releaseConnection and forgets every
     * pending command listener.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
        releaseConnection();
        bleListeners.clear();
        mqttListeners.clear();
    }

    /**
     * Closes both links for this controller: cancels the scan timers and the pending commands'
     * timeouts, stops the scan, drops the BLE link and detaches the MQTT session from it.
     */
    void releaseConnection() {
        removeCallbacks(mEnableBleTask);
        removeCallbacks(startTimeoutTask);
        for (SparseArray<ControlListenerBean> listeners : java.util.Arrays.asList(bleListeners, mqttListeners)) {
            for (int i = 0; i < listeners.size(); i++) {
                removeCallbacks(listeners.valueAt(i).getTimeoutTask());
            }
        }
        mScanner.stopScan();
        mBleConnector.reset();
        MqttManager.getInstance().release(this);
    }

    /**
     * checkPermissionAndScan chooses this method when BlePermissionUtils.hasBlePermissions is
     * true. It and scanBleNotAndroid12 both end in scanBle and differ only in the permissions
     * named in their annotations.
     */
    @PermissionsAnnotation(
            value = {
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
            },
            descriptionId = R.string.blue_tooth_permission_description,
            finish = true)
    public final void scanBleAndroid12() {
        scanBle();
    }
    @PermissionsAnnotation(
            value = {
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
            },
            descriptionId = R.string.blue_tooth_permission_description2,
            finish = true)
    public final void scanBleNotAndroid12() {
        scanBle();
    }

    /**
     * 蓝牙开启
     */
    public final void scanBle() {
        // With no adapter the phone has no Bluetooth, so the state goes straight to offline.
        if (mBluetoothAdapter == null) {
            updateState(STATE_OFFLINE);
            return;
        }
        // 获取系统的蓝牙开启状态
        if (!mBluetoothAdapter.isEnabled()) {
            // 没有打开则弹出对话框
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Scanning continues only from onEnableBluetoothResult, once the user has answered the
            // enable dialog.
            activity.startActivityForResult(intent, this::onEnableBluetoothResult);
            return;
        }
        updateState(STATE_SCANNING);

        mScanner.startScan(new BleScanListener() {

            @Override
            public void onLeScan(ScanResult bleDevice, BleScanResult result) {
                // A result is accepted only when both serial and bind key match. Both timers are
                // cancelled and the scan stopped before connecting, so neither the restart nor
                // onScanTimeout can later disturb this attempt.
                if (mDevSn.equals(result.devSn) && mBindKey == result.bindKey) {
                    removeCallbacks(startTimeoutTask);
                    removeCallbacks(mEnableBleTask);
                    mScanner.stopScan();
                    mBleConnector.bindListener(BaseDeviceController.this);
                    mBleConnector.connect(activity, bleDevice, result, BaseDeviceController.this);
                }
            }
        });
        // Both timers start together. After 2000 ms startScanIfEnabled restarts scanning, and
        // after 10000 ms onScanTimeout stops it and reports offline, unless a match or
        // syncOnlineState cancels them first.
        postDelayed(mEnableBleTask, retryDelayMs);
        postDelayed(startTimeoutTask, 10 * 1000);
    }

    /**
     * Runs when no BLE reply arrives in time. The listener gets true as its first argument, while
     * onCommandResult passes false for a real reply, and the entry leaves bleListeners.
     */
    private void onBleCommandTimeout(int actionId, DeviceCommandListener listener) {
        Logger.error("\u84dd\u7259\u6307\u4ee4\u6267\u884c\u8d85\u65f6\uff0c\u6d88\u606fID\uff1a%s", actionId);
        // 回调指令超时
        listener.onCommandResponse(true, actionId);
        removeCommandListener(STATE_CONNECTING, actionId);
    }

    /**
     * Same as the BLE timeout, but for mqttListeners; removeCommandListener also hides the dialog
     * that was shown when the MQTT command was sent.
     */
    private void onMqttCommandTimeout(int actionId, DeviceCommandListener listener) {
        Logger.error("MQTT\u6307\u4ee4\u6267\u884c\u8d85\u65f6\uff0c\u6d88\u606fID\uff1a%s", actionId);
        // 回调指令超时
        listener.onCommandResponse(true, actionId);
        removeCommandListener(STATE_ONLINE, actionId);

    }

    /**
     * 处理开启蓝牙事件
     */
    private void onEnableBluetoothResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            checkPermissionAndScan();
        } else {
            updateState(STATE_OFFLINE);
        }
    }

    /**
     * 开启
     */
    private void startScanIfEnabled() {
        // Does nothing if Bluetooth is off by the time this delayed task runs.
        if (mBluetoothAdapter.isEnabled())
            mScanner.startScanWithPermissions(activity);
    }

    /**
     * 蓝牙扫描超时
     */
    private void onScanTimeout() {
        mScanner.stopScan();
        updateState(STATE_OFFLINE);
    }

    /**
     * 页面生命周期
     */
    private void onLifecycleEvent(LifecycleOwner source, Lifecycle.Event event) {
        switch (event) {
            case ON_DESTROY:
                activity.onDeviceDestroyed();
                break;
        }
    }


    /**
     * 设备相关信息监听
     */
    public void setDeviceListener(DeviceListener listener) {
        mDeviceListener = listener;
    }

    /**
     * 设备连接状态发生变化
     */
    public final synchronized void updateState(int newState) {
        // STATE_LOST is handled specially. While the device is online it changes nothing and no
        // callback is sent; otherwise it becomes STATE_OFFLINE. Any other value is stored as
        // given. Example: if deviceState is ONLINE and LOST arrives, the state stays ONLINE with
        // no callback; if it is CONNECTING and LOST arrives, the listener gets STATE_OFFLINE.
        boolean syncDeviceState = true;
        if (newState == STATE_LOST) {
            if (deviceState == STATE_ONLINE) {
                syncDeviceState = false;
            } else {
                deviceState = STATE_OFFLINE;
            }
        } else {
            deviceState = newState;
        }
        if (syncDeviceState && deviceStateListener != null) {
            deviceStateListener.onDeviceStateChange(deviceState);
        }
    }


    /**
     * 根据不同的渠道发送指令
     */
    public void sendByChannel(CommandChannel channel, String command) {
        // Any other channel value sends nothing.
        switch (channel) {
            case BLE:
                mBleConnector.sendData(command);
                break;
            case MQTT:
                MqttManager.getInstance().publish(mqttCommandTopic, command);
                break;
        }
    }

    /**
     * 移除指令监听
     */
    public final void removeCommandListener(int state, int actionId) {
        // The state argument selects a map, not a connection state: STATE_ONLINE means the MQTT
        // map and STATE_CONNECTING the BLE map. Any other value removes nothing but still hides
        // the dialog.
        switch (state) {
            case STATE_ONLINE:
                mqttListeners.remove(actionId);
                break;
            case STATE_CONNECTING:
                bleListeners.remove(actionId);
                break;
        }
        if (activity != null) {
            // Hides the dialog on whichever AppActivity is on top, pairing with the showDialog
            // call in sendMqttCommand.
            Activity topActivity = ActivityStack.getInstance().topActivity;
            if (topActivity instanceof AppActivity) {
                ((AppActivity) topActivity).hideDialog();
            }
        }
    }

    /**
     * 电池包事件补充设备序列号后转发
     */
    @Override
    public void onEvent(Object bean) {
        // Other event types are ignored. The serial is written into the event before it is posted
        // again.
        if (bean instanceof BatteryPackEvent) {
            BatteryPackEvent event = (BatteryPackEvent) bean;
            event.deviceSn = mDevSn;
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Json Map数据
     */

    @Override
    public void onSettingMap(Map map) {
        if (mDeviceListener != null) {
            mDeviceListener.onSettingMap(map);
        }
    }

    /**
     * 蓝牙连接状态
     */
    @Override
    public void onConnectionStateChanged(@NonNull int code, @NonNull String description) {
        // Maps the connector's raw codes: 1003 becomes STATE_CONNECTING, 1004 becomes
        // STATE_OFFLINE and 1001 becomes STATE_LOST, which updateState ignores while online. Other
        // codes are dropped.
        if (code == ConnectionListener.CODE_READY) {
            updateState(STATE_CONNECTING);
        } else if (code == ConnectionListener.CODE_FAILED) {
            updateState(STATE_OFFLINE);
        } else if (code == ConnectionListener.CODE_LOST) {
            updateState(STATE_LOST);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceOnlineEvent(DeviceOnlineEvent event) {
        String deviceId = event.devSn;
        // Only online-status events for this serial are handled. When devState is 0 and there is
        // no BLE link, deviceState is forced to STATE_OFFLINE first so that syncOnlineState starts
        // a new scan.
        if (mDevSn.equals(deviceId)) {
            if (event.status == DeviceOnlineEvent.Status.ONLINE) {
                mDevState = event.devState;
                if (mDevState == 0 && deviceState != STATE_CONNECTING) {
                    deviceState = STATE_OFFLINE;
                }
                syncOnlineState(false);
            }
        }
    }


    public final void syncOnlineState(boolean isInit){
        // When mDevState is 0, a scan starts only if deviceState is STATE_OFFLINE, so a running
        // scan or BLE link is left alone. When it is 1, both scan timers are cancelled, scanning
        // stops, BLE is reset and the state becomes STATE_ONLINE, so commands go over MQTT. Any
        // other value only shows a toast. PanelInfoEvent's second argument is false on init and
        // true afterwards.
        if (mDevState == 0) {
            //如果之前蓝牙是离线的，去获取更新状态
            if (deviceState == STATE_OFFLINE) {
                checkPermissionAndScan();
            } else {
                Logger.tag(TAG).warn("mDeviceNewState = %s", deviceState);
            }
        } else if (mDevState == 1) {
            removeCallbacks(mEnableBleTask);
            removeCallbacks(startTimeoutTask);
            mScanner.stopScan();
            mBleConnector.reset();
            updateState(STATE_ONLINE);
            //如果是初始化，则不用再刷新设备状态
            EventBus.getDefault().post(new PanelInfoEvent(true, !isInit));
        } else {
            activity.showToast(R.string.device_state_abnormal);
        }
    }

    /**
     * 设备数据回调
     */
    public void onDeviceData(int onlineStatus, @NonNull DeviceData data) {
        // With onlineStatus 0 the state drops to STATE_OFFLINE unless a scan or BLE link is in progress.
        // Any other status marks the device online, cancels the scan timers, resets BLE and forwards
        // the data to both listeners.
        if (onlineStatus == 0) {
            if (deviceState != STATE_CONNECTING && deviceState != STATE_SCANNING) {
                deviceState = STATE_OFFLINE;
                updateState(deviceState);
            }
        } else {
            deviceState = STATE_ONLINE;
            updateState(deviceState);
            removeCallbacks(mEnableBleTask);
            removeCallbacks(startTimeoutTask);
            mScanner.stopScan();
            mBleConnector.reset();
            DeviceListener deviceListener = getDeviceListener();
            if (deviceListener != null) {
                deviceListener.onDeviceData(data);
            }
            if (this.deviceStateListener != null) {
                this.deviceStateListener.onDeviceControlDataChange(data);
            }
        }
    }

    /**
     * Json 数据返回
     */
    @Override
    public void onCommandResult(DeviceData data, CommandChannel channel) {
        // Every result reaches the activity callback, even a result with no pending listener.
        if (deviceStateListener != null) {
            deviceStateListener.onDeviceControlDataChange(data);
        }

        if (channel == CommandChannel.BLE) {
            ControlListenerBean controlListener = bleListeners.get(data.actionId);
            // Replies with no pending entry, because they already timed out or were sent without a
            // listener, stop here.
            if (controlListener == null) return;

            // 指令超时移除判断
            removeCallbacks(controlListener.getTimeoutTask());
            if (controlListener.getListener() != null) {
                controlListener.getListener().onCommandResponse(false, data.actionId);
            }
            removeCommandListener(STATE_CONNECTING, data.actionId);
        } else if (channel == CommandChannel.MQTT) {
            ControlListenerBean controlListener = mqttListeners.get(data.actionId);
            if (controlListener == null) return;

            // 指令超时移除判断
            removeCallbacks(controlListener.getTimeoutTask());
            if (controlListener.getListener() != null) {
                controlListener.getListener().onCommandResponse(false, data.actionId);
            }
            removeCommandListener(STATE_ONLINE, data.actionId);
        }
    }


    /**
     * Status Map数据
     */
    @Override
    public void onStatusMap(Map map) {
        if (mDeviceListener != null) {
            mDeviceListener.onStatusMap(map);
        }
    }



    /**
     * 检查权限
     */
    public final void checkPermissionAndScan() {
        // Either branch ends in scanBle.
        if(BlePermissionUtils.hasBlePermissions()){
            scanBleAndroid12();
        }else {
            scanBleNotAndroid12();
        }

    }

    /**
     * 指令发送
     */
    public CommandChannel send(int actionId, DeviceCommandListener listener) {
        return sendWithTimeout(actionId, listener, defaultCommandTimeout);
    }

    public CommandChannel sendWithTimeout(int actionId, DeviceCommandListener listener, int timeoutMs) {
        // The channel follows deviceState: STATE_CONNECTING sends over BLE, STATE_ONLINE over
        // MQTT, and STATE_OFFLINE shows a hint. The method returns the channel used, or null when
        // the send is refused or the state is STATE_SCANNING.
        if (deviceState == STATE_CONNECTING) {
            if (sendBleCommand(actionId, listener, timeoutMs)) {
                return CommandChannel.BLE;
            }
        } else if (deviceState == STATE_ONLINE) {
            if (sendMqttCommand(actionId, listener, timeoutMs)) {
                return CommandChannel.MQTT;
            }
        } else if (deviceState == STATE_OFFLINE) {
            activity.showToast(R.string.setting_offline_hint);
        }
        return null;
    }

    /**
     * 蓝牙指令发送
     */
    public final boolean sendBleCommand(int actionId, DeviceCommandListener listener, int timeoutMs) {
        // Refused when the link is down or when a command with the same actionId is still pending.
        if (!mBleConnector.isConnected()) return false;

        ControlListenerBean controlListener = bleListeners.get(actionId);
        if (controlListener != null) return false;

        // Without a listener nothing is tracked, but true is still returned.
        if (listener != null) {
            Runnable timeoutTask = () -> onBleCommandTimeout(actionId, listener);
            controlListener = new ControlListenerBean(timeoutTask, listener, timeoutMs);
            bleListeners.put(actionId, controlListener);

            postDelayed(timeoutTask, controlListener.getTimeout());
        }
        return true;
    }

    /**
     * MQTT指令发送
     */
    public final boolean sendMqttCommand(int actionId, DeviceCommandListener listener, int timeoutMs) {
        if (!MqttManager.getInstance().isConnected()) return false;

        ControlListenerBean controlListener = mqttListeners.get(actionId);
        if (controlListener != null) return false;

        if (listener != null) {
            // The dialog is shown only for tracked MQTT commands; removeCommandListener hides it
            // on reply or timeout.
            Activity topActivity = ActivityStack.getInstance().topActivity;
            if (topActivity instanceof AppActivity) {
                ((AppActivity) topActivity).showDialog();
            }

            Runnable timeoutTask = () -> onMqttCommandTimeout(actionId, listener);
            controlListener = new ControlListenerBean(timeoutTask, listener, timeoutMs);
            mqttListeners.put(actionId, controlListener);

            postDelayed(timeoutTask, controlListener.getTimeout());
        }
        return true;
    }

    public int getDeviceState() {return deviceState;}

}
