/*
 * Binds the device_activity_bluetooth_scan_device layout to typed view fields. inflate delegates
 * to the three-argument inflate, which inflates the layout and passes its root to bind. bind looks up three
 * required children by id and builds the binding from them. Each instance only refers to the views
 * of the one tree it was built from.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.jackery.widget.BleScanView;

/**
 *    desc   : 蓝牙扫描
 */
public final class BluetoothScanDeviceBinding implements ViewBinding {

    /**
     * This is the same object as the root view. bind casts the root to LinearLayout, so a layout
     * whose root is another type fails there with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView deviceList;
    @NonNull
    public final AppCompatTextView scanStateText;
    @NonNull
    public final BleScanView bleScanView;

    public BluetoothScanDeviceBinding(@NonNull LinearLayout rootLayout,
                                       @NonNull RecyclerView deviceList, @NonNull AppCompatTextView scanStateText, @NonNull BleScanView bleScanView) {
        this.rootLayout = rootLayout;
        this.deviceList = deviceList;
        this.scanStateText = scanStateText;
        this.bleScanView = bleScanView;
    }

    /**
     * Returns the same object as getRoot, typed as LinearLayout so callers need no cast.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootLayout;
    }

    @NonNull
    public static BluetoothScanDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no parent layout params and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BluetoothScanDeviceBinding inflate(
            @NonNull
            LayoutInflater inflater,
            @Nullable
            ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is done by the addView below instead, so attachToParent true requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.device_activity_bluetooth_scan_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BluetoothScanDeviceBinding bind(@NonNull View rootView) {
        // Children are checked in the order list, state text, scan view. The first one not found
        // throws with its resource name, so a later missing id is never reported in the same call.
        final int _rv_scan_device = R.id.rv_scan_device;
        final RecyclerView deviceList = ViewBindings.findChildViewById(rootView, R.id.rv_scan_device);
        if (deviceList == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_rv_scan_device)));
        }
        final int _tv_scan_state = R.id.tv_scan_state;
        final AppCompatTextView scanStateText = ViewBindings.findChildViewById(rootView, R.id.tv_scan_state);
        if (scanStateText == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_tv_scan_state)));
        }
        final int _view_ble_scan = R.id.view_ble_scan;
        final BleScanView bleScanView = ViewBindings.findChildViewById(rootView, R.id.view_ble_scan);
        if (bleScanView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(_view_ble_scan)));
        }
        return new BluetoothScanDeviceBinding((LinearLayout) rootView, deviceList, scanStateText,bleScanView);
    }
}
