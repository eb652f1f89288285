/*
 * Scans for nearby BLE devices, lists only those not already bound to the current user, and binds
 * a tapped device through the server. A start, a tap on the status text, an accepted
 * Bluetooth-enable prompt or a request-code-1025 result all lead into scanBleDevicePrepare. That
 * method picks the permission set by Android version, checks location services on older versions
 * and makes sure Bluetooth is on before startScanBle runs. The scanner starts 2 seconds after the
 * animation and stopBle ends it 24 seconds later, showing a bottom tip if nothing was listed.
 * Tapping an entry stops scanning and sends the bind request, whose reply goes to
 * DeviceBindCallback.
 */
package com.melmerio.jackery.ui.activity.device;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import adapter.BluetoothScanAdapter;

import aop.PermissionsAnnotation;
import aop.SingleClick;

import app.binding.BluetoothScanDeviceBinding;

import app.ble.BlePermissionUtils;
import app.ble.BleScanResult;
import app.ble.NordicBleScanManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.DeviceBindApi;
import com.melmerio.jackery.http.api.UserDeviceListApi;

import app.data.UserSession;

import ui.dialog.CommonDialog;

import java.util.List;

import com.melmerio.jackery.log.Logger;

import com.hjq.http.request.PostRequest;

import blelistener.BleScanListener;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

import app.dialog.BottomTip;

/**
 *    desc   : 扫描蓝牙设备界面
 */
public class BluetoothScanDeviceActivity extends AppActivity<BluetoothScanDeviceBinding>
        implements BleScanListener, OnItemClickListener {

    /**
     * Milliseconds between starting the scan animation and starting the scanner in startScanBle.
     */
    private final int SCAN_DELAY_TIME = 2000;

    /**
     * Turning Bluetooth on reruns the preparation, while declining closes the screen because no
     * scan can run. It is registered as a field initializer because the result API requires
     * registration before the activity is started.
     */
    private final ActivityResultLauncher<Intent> enableBluetoothIntent =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
                if (result.getResultCode() == RESULT_OK) {
                    scanBleDevicePrepare();
                } else {
                    toast(R.string.bluetooth_deny_open);
                    finish();
                }
            });

    private BluetoothAdapter mBluetoothAdapter;

    private NordicBleScanManager mNordicBleScanManager;

    private BluetoothScanAdapter mBluetoothScanAdapter;

    /**
     * Created on the first empty scan and then reused; startScanBle dismisses it before each new
     * scan.
     */
    private BottomTip.TipDialog noScanDeviceDialog;

    @Override
    public void initView() {
        // getDefaultAdapter returns null on hardware without Bluetooth.
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // 不支持蓝牙
            toast(R.string.bluetooth_not_support);
            finish();
        }

        // The status text doubles as the rescan button; startScanBle makes it unclickable during a
        // scan and stopBle makes it clickable again.
        addClickListener(mViewBinding.scanStateText);

        mNordicBleScanManager = new NordicBleScanManager();
        mNordicBleScanManager.setListener(this);

        mBluetoothScanAdapter = new BluetoothScanAdapter(this);
        mBluetoothScanAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.SlideInRight);
        mBluetoothScanAdapter.setOnItemClickListener(this);
        mViewBinding.deviceList.setLayoutManager(new LinearLayoutManager(this));
        mViewBinding.deviceList.setAdapter(mBluetoothScanAdapter);
    }

    @Override
    public void initData() {
        // Builds the location-services dialog without showing it; scanBleNotAndroid12 shows it
        // only when location is off. After the user confirms and opens settings, coming back to
        // this screen calls onStart, which repeats all checks.
        CommonDialog.CommonDialogBuilder builder = new CommonDialog.CommonDialogBuilder(this)
                .setMessage(R.string.ble_scan_gps_hint);
        builder.listener = new CommonDialog.DialogClickListener() {
            @Override
            public void onCancel(BaseDialog dialog) {
                finish();
            }

            @Override
            public void onConfirm(BaseDialog dialog) {
                BlePermissionUtils.openLocationSettings(BluetoothScanDeviceActivity.this);
                gpsDialogBuilder.dismiss();
            }
        };
        gpsDialogBuilder = builder;
    }

    @Override
    public BluetoothScanDeviceBinding getViewBinding() {
        return BluetoothScanDeviceBinding.inflate(getLayoutInflater());
    }

    @SingleClick
    @Override
    public void onClick(View view) {
        if (view == mViewBinding.scanStateText) {
            scanBleDevicePrepare();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Scanning is requested every time the screen becomes visible; the isScanning guard in
        // startScanBle keeps a running scan from being restarted.
        scanBleDevicePrepare();
    }

    private void scanBleDevicePrepare() {
        // From Android 12 on, BLE scanning needs the Bluetooth scan, connect and advertise runtime
        // permissions. Earlier versions need location permission, and location services must be on
        // to get scan results.
        if (BlePermissionUtils.isAndroid12OrAbove()) {
            scanBleAndroid12();
        } else {
            scanBleNotAndroid12();
        }
    }

    @PermissionsAnnotation(value = {Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE}, descriptionId = R.string.bluetooth_permission_hint, finish = true)
    private void scanBleAndroid12() {
        startScanBle();
    }

    @PermissionsAnnotation(value = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION}, descriptionId = R.string.ble_scan_location_hint, finish = true)
    private void scanBleNotAndroid12() {
        // With location off, scanning stops here and waits for the dialog built in initData.
        if (BlePermissionUtils.isLocationEnabled(this)) {
            startScanBle();
        } else {
            gpsDialogBuilder.show();
        }
    }

    CommonDialog.CommonDialogBuilder gpsDialogBuilder;

    /**
     * The scanning flag is set right away, before the delayed scanner start. For example, if
     * onStart and a tap on the status text come within 2 seconds, the second call returns at the
     * isScanning check instead of queueing a second scan.
     */
    private synchronized void startScanBle() {
        if (!mBluetoothAdapter.isEnabled()) {
            // This call ends here; the launcher's callback comes back through scanBleDevicePrepare
            // once Bluetooth is on.
            enableBluetoothIntent.launch(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE));
            return;
        }

        Logger.info("是否扫描中：%s", mNordicBleScanManager.isScanning());
        if (mNordicBleScanManager.isScanning()) {
            return;
        }

        if (noScanDeviceDialog != null) {
            noScanDeviceDialog.dismiss();
        }

        mViewBinding.bleScanView.startScanAnimation();

        mBluetoothScanAdapter.setList(null);

        postDelayed(() -> {
            // Bluetooth is checked again when the delay ends because the user may have turned it
            // off during those 2 seconds.
            if (mBluetoothAdapter.isEnabled()) {
                mNordicBleScanManager.startScan(this);
            }
        }, SCAN_DELAY_TIME);

        mNordicBleScanManager.setScanning(true);

        // 设定状态文本内容
        mViewBinding.scanStateText.setClickable(false);
        mViewBinding.scanStateText.setTextColor(getColor(R.color.common_text_color));
        mViewBinding.scanStateText.setText(getString(R.string.bluetooth_scan_ing));
        // 24秒后停止扫描，没有发现设备则弹出提示
        postDelayed(() -> {
            // The scan is stopped after 24 seconds; if any device was listed, the tip stays
            // hidden.
            stopBle();
            if (mBluetoothScanAdapter.getData().size() == 0) {
                if (noScanDeviceDialog == null) {
                    noScanDeviceDialog = new BottomTip.TipDialog(this)
                            .setTitleRes(R.string.device_scan_not_hint_title)
                            .setContentRes(R.string.device_scan_not_hint_content)
                            .setImageRes(R.drawable.device_scan_not_bottom_tip_bg);
                }

                noScanDeviceDialog.show();
            }
        }, 24000L);
    }

    private void stopBle() {
        removeCallbacks();
        mViewBinding.bleScanView.stopScanAnimation();
        mNordicBleScanManager.stopScan();
        // 设定状态文本内容
        mViewBinding.scanStateText.setClickable(true);
        mViewBinding.scanStateText.setTextColor(getColor(R.color.common_accent_color));
        mViewBinding.scanStateText.setText(getString(R.string.bluetooth_scan_again));
    }

    @Override
    public void onDestroy() {
        // Stops the scanner and the animation before the screen goes away.
        stopBle();
        super.onDestroy();
    }

    @Override
    public void onLeScan(ScanResult device, BleScanResult data) {
        // A result is dropped only when both the serial and the bind key match a bound device, so
        // a known serial with a different bind key is still listed.
        List<UserDeviceListApi.Bean> devices = UserSession.getBindDevices();
        for (UserDeviceListApi.Bean bean : devices) {
            if (bean.devSn.equals(data.devSn) && bean.bindKey == data.bindKey) {
                return;
            }
        }

        mBluetoothScanAdapter.addData(data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with request code 1025 reruns the whole preparation so that permissions,
        // location and Bluetooth are checked again.
        if (requestCode == 1025) {
            scanBleDevicePrepare();
        }
    }

    @SingleClick
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Scanning stops before the request is sent. The chosen entry's serial, guid and bind key
        // go to the server, and the callback is tied to this activity's lifecycle.
        stopBle();
        BleScanResult data = mBluetoothScanAdapter.getItem(position);
        PostRequest httpRequest = new PostRequest(this);
        httpRequest.api(new DeviceBindApi().setDevId(data.devSn).setGuid(data.guid).setBindKey(data.bindKey))
                .request(new DeviceBindCallback(this, this));
    }
}
