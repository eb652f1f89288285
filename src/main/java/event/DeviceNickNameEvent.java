package event;

/** The device got a new name. */
public class DeviceNickNameEvent {
    public String nickname;

    public DeviceNickNameEvent(String nickname) {
        this.nickname = nickname;
    }
}
