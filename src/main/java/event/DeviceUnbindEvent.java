package event;

/** The owner removed this device from the user (a shared device went away). */
public class DeviceUnbindEvent {
    public String deviceSn;
    public String deviceName;

    public DeviceUnbindEvent(String deviceSn, String deviceName) {
        this.deviceSn = deviceSn;
        this.deviceName = deviceName;
    }
}
