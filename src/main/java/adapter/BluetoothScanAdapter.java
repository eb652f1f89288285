/*
 * The scan screen's rows: one station found by the BLE scan, with its serial and battery level.
 */
package adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melmerio.dx2.R;

import app.ble.BleScanResult;

public class BluetoothScanAdapter extends BaseQuickAdapter<BleScanResult, BaseViewHolder> {

    public BluetoothScanAdapter(Context context) {
        super(R.layout.device_adapter_bluetooth_scan_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, BleScanResult item) {
        holder.setText(R.id.tv_device_sn, item.devSn);
        holder.setText(R.id.tv_device_model, getContext().getString(R.string.device_scan_item_electricity, item.electricity));
    }
}
