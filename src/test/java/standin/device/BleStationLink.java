/*
 * The constructor registers a Robolectric device for the given address, names it after the
 * station's serial and sets a GATT connection interceptor. advertise() then pushes a scan result
 * built from the station's scan record to every active LE scan callback. When the app connects,
 * onConnect builds the service, installs a forwarding callback around the app's and reports the
 * connection. Writes to the command characteristic are decoded as UTF-8 and handed to the station,
 * and each reply string is pushed back through the app's three-argument onCharacteristicChanged.
 */
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.SystemClock;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;

/**
 * The BLE side of the simulated power station under Robolectric: it answers the app's scans with
 * the station's advertisement and, when the app connects, plays the station's GATT server through
 * Robolectric's Bluetooth shadows (service bdee, commands written to ee01 go to the station, its
 * answers come back as ee02 notifications, delivered to the app's GATT callback).
 */
public final class BleStationLink {
    /**
     * Full 128-bit forms of 16-bit UUIDs on the Bluetooth base UUID; 2902 is the standard Client
     * Characteristic Configuration Descriptor, which a client writes to turn notifications on.
     */
    private static final UUID SERVICE = UUID.fromString("0000bdee-0000-1000-8000-00805f9b34fb");
    private static final UUID WRITE = UUID.fromString("0000ee01-0000-1000-8000-00805f9b34fb");
    private static final UUID NOTIFY = UUID.fromString("0000ee02-0000-1000-8000-00805f9b34fb");
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final PowerStationStandIn station;
    private final BluetoothDevice device;

    public BleStationLink(PowerStationStandIn station, String address) {
        this.station = station;
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // Turns the shadow adapter on, so calls that check whether Bluetooth is enabled see it on.
        shadowOf(adapter).setEnabled(true);
        device = adapter.getRemoteDevice(address);
        ShadowBluetoothDevice shadowDevice = shadowOf(device);
        shadowDevice.setName(station.getDevSn());
        // The interceptor runs onConnect whenever the app opens a GATT connection to this device.
        shadowDevice.setGattConnectionInterceptor(this::onConnect);
    }

    /** Delivers the station's advertisement to every scan the app runs; false when none runs. */
    public boolean advertise() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // The RSSI is a fixed -50, and the timestamp is the current elapsed-realtime clock.
        ScanResult result = new ScanResult(device, ScanRecord.parseFromBytes(station.scanRecord()), -50,
                SystemClock.elapsedRealtimeNanos());
        // Copies the callbacks first, so the loop walks a snapshot even if a callback stops its
        // scan during delivery.
        ArrayList<ScanCallback> callbacks = new ArrayList<>(shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks());
        for (ScanCallback callback : callbacks) {
            callback.onScanResult(android.bluetooth.le.ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        // False tells the caller that no scan was running, so nothing was delivered.
        return !callbacks.isEmpty();
    }

    private void onConnect(BluetoothGatt gatt) {
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(WRITE,
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_READ,
                BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);
        // Makes the service visible to service discovery.
        shadowGatt.addDiscoverableService(service);
        // Lets the app enable notifications on ee02.
        shadowGatt.allowCharacteristicNotification(notify);
        // Keeps the app's callback before replacing it, so replies can be sent straight to the
        // app.
        BluetoothGattCallback app = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new ForwardingCallback(app) {
            @Override
            public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                // The app sees its write complete before any reply arrives.
                super.onCharacteristicWrite(g, c, status);
                if (WRITE.equals(c.getUuid())) {
                    // The latest written bytes are read as UTF-8 text and given to the station; an
                    // empty reply list notifies nothing.
                    String command = new String(shadowGatt.getLatestWrittenBytes(), StandardCharsets.UTF_8);
                    for (String message : station.onBleCommand(command)) {
                        // A notification: Robolectric's GATT shadow has none, so the station's
                        // stack calls the app's callback as the system would.
                        BluetoothGattCharacteristic incoming = g.getService(SERVICE).getCharacteristic(NOTIFY);
                        byte[] value = message.getBytes(StandardCharsets.UTF_8);
                        // Sets the value on the characteristic as well as passing it, so a
                        // callback that reads either one sees the same bytes.
                        incoming.setValue(value);
                        app.onCharacteristicChanged(g, incoming, value);
                    }
                }
            }
        });
        // Reported only after the wrapper is installed, so every callback from the connection on
        // goes through it.
        shadowGatt.notifyConnection(device.getAddress());
    }

    /** Passes every callback on to the app's. */
    private static class ForwardingCallback extends BluetoothGattCallback {
        private final BluetoothGattCallback app;

        ForwardingCallback(BluetoothGattCallback app) {
            this.app = app;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            app.onConnectionStateChange(g, status, newState);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            app.onServicesDiscovered(g, status);
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            app.onMtuChanged(g, mtu, status);
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) {
            app.onDescriptorWrite(g, d, status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
            app.onCharacteristicWrite(g, c, status);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c) {
            app.onCharacteristicChanged(g, c);
        }

        /**
         * Both onCharacteristicChanged forms are passed on: older Android versions call the
         * two-argument one, and API 33 added the three-argument one.
         */
        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] value) {
            app.onCharacteristicChanged(g, c, value);
        }
    }
}
