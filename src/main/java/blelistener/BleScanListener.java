package blelistener;

import app.ble.BleScanResult;

import no.nordicsemi.android.support.v18.scanner.ScanResult;

/** One advertisement of a power station seen by the scanner. */
public interface BleScanListener {
    void onLeScan(ScanResult device, BleScanResult result);
}
