package app.ble;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * What a station advertises in its manufacturer data (company id 0xFFFF): the serial (ASCII, up
 * to a 0x00), then the bind key and the battery percentage (one byte each), then the guid.
 */
public class BleScanResult {
    public static final int MANUFACTURER_ID = 0xFFFF;

    public String devSn;
    public int bindKey;
    public int electricity;
    public byte[] guid;

    /** Parses the manufacturer data, or returns null when it is not a station's. */
    public static BleScanResult parse(byte[] data) {
        if (data == null) {
            return null;
        }
        int end = 0;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        if (end == 0 || end + 3 > data.length) {
            return null;
        }
        BleScanResult result = new BleScanResult();
        result.devSn = new String(data, 0, end, StandardCharsets.US_ASCII);
        result.bindKey = data[end + 1] & 0xFF;
        result.electricity = data[end + 2] & 0xFF;
        result.guid = Arrays.copyOfRange(data, end + 3, data.length);
        return result;
    }
}
