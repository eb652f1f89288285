package event;

import com.melmerio.control.device.bean.body.PortableBody;

/** The open device's status changed; the settings screens redraw from {@code body}. */
public class DeviceDataChangeEvent {
    public PortableBody body;

    public DeviceDataChangeEvent(PortableBody body) {
        this.body = body;
    }
}
