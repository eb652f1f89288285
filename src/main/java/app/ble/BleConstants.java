/*
 * Holds the GATT UUID strings used by the Bluetooth code. Each one is a 16-bit short ID placed
 * inside the standard Bluetooth base UUID.
 */
package app.ble;

public class BleConstants {
    public static class GattUuids {
        public static final String serviceUuidBdee = "0000bdee-0000-1000-8000-00805f9b34fb";
        public static final String serviceUuidBdff = "0000bdff-0000-1000-8000-00805f9b34fb";
        public static final String characteristicUuidEe02 = "0000ee02-0000-1000-8000-00805f9b34fb";
        public static final String characteristicUuidEe01 = "0000ee01-0000-1000-8000-00805f9b34fb";
        public static final String characteristicUuidFf01 = "0000ff01-0000-1000-8000-00805f9b34fb";
        /**
         * The 0x2902 short ID is the standard Client Characteristic Configuration descriptor. A
         * client writes to it to turn notifications or indications on.
         */
        public static final String descriptorUuidCccd = "00002902-0000-1000-8000-00805f9b34fb";
    }
}
