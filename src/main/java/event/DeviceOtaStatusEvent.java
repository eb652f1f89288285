package event;

/** Firmware upgrade progress of a device: status 1 downloading, 2 installing; duration in s. */
public class DeviceOtaStatusEvent {
    public String deviceSn;
    public int status;
    public int duration;

    public DeviceOtaStatusEvent(String deviceSn, int status, int duration) {
        this.deviceSn = deviceSn;
        this.status = status;
        this.duration = duration;
    }
}
