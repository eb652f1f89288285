package event;

/**
 * A device's cloud state changed: {@code status} says what changed, ONLINE (devState 0 offline,
 * 1 online) or ELECTRICITY (elec, battery %).
 */
public class DeviceOnlineEvent {
    public enum Status {
        ONLINE,
        ELECTRICITY
    }

    public String devSn;
    public Status status;
    public int devState;
    public int elec;

    public DeviceOnlineEvent(String devSn, Status status, int devState, int elec) {
        this.devSn = devSn;
        this.status = status;
        this.devState = devState;
        this.elec = elec;
    }
}
