/*
 * Drives one Android GATT connection through a fixed chain of callbacks. Connecting asks for an
 * MTU of 512, and the MTU answer (or a refused request) starts service discovery. Discovery
 * enables notifications and writes the CCCD, and a successful CCCD write sets connected and
 * reports ready. Failure and disconnect handling first check that the callback's gatt is still the
 * current one, so late events from a link that reset already dropped are ignored. Listener reports
 * and incoming messages are posted to the main looper; connect, sendData and reset share the
 * object lock.
 */
package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.controller.BaseDeviceController;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import app.ble.BleConstants;
import app.ble.BleScanResult;
import blelistener.ConnectionListener;
import channel.CommandChannel;
import device.DeviceListener;
import no.nordicsemi.android.support.v18.scanner.ScanResult;

/**
 * The GATT link to one station: connects, asks for a large MTU, discovers the bdee service, turns
 * on notifications of ee02 (its CCCD) and then reports 1003; commands are written to ee01, and
 * each ee02 notification (one device message) goes to the controller's DeviceListener on the main
 * thread. A failed connect or setup reports 1004, a lost link 1001.
 */
public class BleController {
    /**
     * A device lacking this service or either characteristic fails setup in onServicesDiscovered.
     */
    public static final UUID SERVICE = UUID.fromString(BleConstants.GattUuids.serviceUuidBdee);
    public static final UUID WRITE = UUID.fromString(BleConstants.GattUuids.characteristicUuidEe01);
    public static final UUID NOTIFY = UUID.fromString(BleConstants.GattUuids.characteristicUuidEe02);
    public static final UUID CCCD = UUID.fromString(BleConstants.GattUuids.descriptorUuidCccd);
    /**
     * Asked for once per connect; the device may grant less, and the granted value is not used
     * here.
     */
    private static final int MTU = 512;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private BaseDeviceController controller;
    private ConnectionListener connectionListener;
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * Volatile because the GATT callbacks run on a Bluetooth callback thread while isConnected and
     * sendData read it from other threads.
     */
    private volatile boolean connected;

    public BleController(AppActivity activity) {
        // Only the application context is kept; it stays null when no activity is given.
        this.context = activity == null ? null : activity.getApplicationContext();
    }

    /** The controller whose DeviceListener reads the device's messages. */
    public void bindListener(BaseDeviceController controller) {
        this.controller = controller;
    }

    public synchronized void connect(AppActivity activity, ScanResult device, BleScanResult result,
                                     ConnectionListener listener) {
        // Any earlier link is closed first, so at most one gatt is open, and callbacks of the old
        // one fail the current-gatt checks.
        reset();
        this.connectionListener = listener;
        BluetoothDevice bluetoothDevice = device.getDevice();
        // autoConnect false makes a direct connect attempt, and TRANSPORT_LE forces a low-energy
        // link on dual-mode devices; the outcome arrives in onConnectionStateChange.
        gatt = bluetoothDevice.connectGatt(activity, false, callback, BluetoothDevice.TRANSPORT_LE);
    }

    public boolean isConnected() {
        return connected;
    }

    /** Writes one command to the device; false when the link is not ready. */
    public synchronized boolean sendData(String data) {
        // Returns false until onNotificationsOn has set connected.
        if (!connected || gatt == null || writeCharacteristic == null || data == null) {
            return false;
        }
        writeCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
        writeCharacteristic.setValue(data.getBytes(StandardCharsets.UTF_8));
        // A true result only means the write was queued, and its completion is not tracked here;
        // Android allows one outstanding GATT operation, so a second send before the first
        // completes may return false.
        return gatt.writeCharacteristic(writeCharacteristic);
    }

    /** Drops the link (if any) without reporting it. */
    public synchronized void reset() {
        // Cleared before closing so isConnected and sendData stop at once.
        connected = false;
        writeCharacteristic = null;
        if (gatt != null) {
            BluetoothGatt old = gatt;
            // gatt is nulled before disconnect, so the DISCONNECTED callback this causes fails the
            // current-gatt check and reports nothing.
            gatt = null;
            old.disconnect();
            old.close();
        }
    }

    /**
     * The listener is read once and the report is posted to the main thread; a listener replaced
     * by a later connect before the post runs still gets this report.
     */
    private void report(BluetoothGatt from, int code, String description) {
        ConnectionListener l = connectionListener;
        if (l != null) {
            main.post(() -> l.onConnectionStateChanged(code, description));
        }
    }

    /**
     * Only the current gatt reports 1004; a stale link's failure is dropped. The report is posted
     * first, and reset then closes the link.
     */
    private void fail(BluetoothGatt from, String description) {
        synchronized (this) {
            if (from != gatt) {
                return;
            }
        }
        report(from, ConnectionListener.CODE_FAILED, description);
        reset();
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            // If the MTU request is refused, discovery starts straight away; otherwise it starts
            // in onMtuChanged.
            if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                if (!g.requestMtu(MTU)) {
                    g.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Read before the stale check because reset clears it. A drop after the ready
                // report counts as lost (1001), and a drop during setup counts as failed (1004).
                boolean wasConnected = connected;
                synchronized (BleController.this) {
                    if (g != gatt) {
                        return;
                    }
                }
                if (wasConnected) {
                    connected = false;
                    report(g, ConnectionListener.CODE_LOST, "link lost");
                    reset();
                } else {
                    fail(g, "connect failed: " + status);
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            // Runs whatever the granted MTU or status, so a failed negotiation still continues
            // setup.
            g.discoverServices();
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            BluetoothGattService service = g.getService(SERVICE);
            BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY);
            BluetoothGattCharacteristic write = service == null ? null : service.getCharacteristic(WRITE);
            // Notifications are turned on locally before the CCCD write; a bad status, a missing
            // characteristic or a local refusal ends the attempt as 1004.
            if (status != BluetoothGatt.GATT_SUCCESS || notify == null || write == null
                    || !g.setCharacteristicNotification(notify, true)) {
                fail(g, "service not found");
                return;
            }
            writeCharacteristic = write;
            BluetoothGattDescriptor cccd = notify.getDescriptor(CCCD);
            // With no CCCD there is nothing to write, so the link counts as ready at once.
            if (cccd == null) {
                onNotificationsOn(g);
                return;
            }
            cccd.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // A false return means the write was not queued, so no onDescriptorWrite will follow.
            if (!g.writeDescriptor(cccd)) {
                fail(g, "notifications refused");
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                onNotificationsOn(g);
            } else {
                fail(g, "notifications refused: " + status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            // Both overloads are needed: Android delivers the form with a value array from API 33
            // on, and this two-argument form before that.
            if (NOTIFY.equals(characteristic.getUuid())) {
                onMessage(characteristic.getValue());
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            if (NOTIFY.equals(characteristic.getUuid())) {
                onMessage(value);
            }
        }
    };

    private void onNotificationsOn(BluetoothGatt g) {
        // connected is set before the ready report is posted, so a listener reacting to 1003 can
        // send at once.
        connected = true;
        report(g, ConnectionListener.CODE_READY, "notifications on");
    }

    private void onMessage(byte[] value) {
        if (value == null) {
            return;
        }
        // Each notification is taken as one whole UTF-8 message; no reassembly across
        // notifications happens here.
        String message = new String(value, StandardCharsets.UTF_8);
        main.post(() -> {
            // The controller and its DeviceListener are read on the main thread at delivery time;
            // a message that arrives while no controller is bound is dropped.
            BaseDeviceController c = controller;
            DeviceListener listener = c == null ? null : c.getDeviceListener();
            if (listener != null) {
                listener.onMessage(message, CommandChannel.BLE);
            }
        });
    }
}
