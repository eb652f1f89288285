package app.ble;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import blelistener.BleScanListener;
import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * Scans for power stations with the Nordic scanner and reports each advertisement that carries a
 * station's manufacturer data, parsed into a BleScanResult, once per station (by its address) and
 * scan start.
 */
public class NordicBleScanManager {
    private BleScanListener listener;
    /** What the screens see and set (a screen marks the scan as running before it starts it). */
    private volatile boolean scanning;
    /** Whether the scanner really runs with this manager's callback. */
    private boolean started;
    /** The addresses reported since the scan last started. */
    private final Set<String> reported = ConcurrentHashMap.newKeySet();

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            deliver(result);
        }

        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            for (ScanResult result : results) {
                deliver(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            synchronized (NordicBleScanManager.this) {
                started = false;
                scanning = false;
            }
        }
    };

    private void deliver(ScanResult result) {
        BleScanListener l = listener;
        if (l == null || result.getScanRecord() == null) {
            return;
        }
        BleScanResult parsed = BleScanResult.parse(
                result.getScanRecord().getManufacturerSpecificData(BleScanResult.MANUFACTURER_ID));
        if (parsed != null && reported.add(result.getDevice().getAddress())) {
            l.onLeScan(result, parsed);
        }
    }

    public void setListener(BleScanListener listener) {
        this.listener = listener;
    }

    public void startScan(BleScanListener listener) {
        this.listener = listener;
        startScan();
    }

    private synchronized void startScan() {
        if (started) {
            stopScan();
        }
        ScanSettings settings = new ScanSettings.Builder()
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .setReportDelay(0)
                .setUseHardwareBatchingIfSupported(false)
                .build();
        reported.clear();
        BluetoothLeScannerCompat.getScanner().startScan(null, settings, callback);
        started = true;
        scanning = true;
    }

    /** Starts (again) with the last listener when the scan permissions of this system are held. */
    public void startScanWithPermissions(Activity activity) {
        String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT}
                : new String[]{Manifest.permission.ACCESS_FINE_LOCATION};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        startScan();
    }

    public synchronized void stopScan() {
        scanning = false;
        if (started) {
            started = false;
            try {
                BluetoothLeScannerCompat.getScanner().stopScan(callback);
            } catch (IllegalStateException adapterOff) {
                // Bluetooth went off: the system has ended the scan already.
            }
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }
}
