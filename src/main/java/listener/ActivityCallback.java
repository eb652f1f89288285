package listener;

import model.DeviceData;
import ota.OtaStatus;

/** What a device panel hears from its controller. */
public interface ActivityCallback {
    void onDeviceStateChange(int state);

    void onDeviceControlDataChange(DeviceData data);

    default void onDeviceOTAStatusChange(OtaStatus otaStatus, int updateStatus) {}
}
