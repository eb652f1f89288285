package event;

import com.melmerio.control.device.bean.PortableBean;

/** A Wi-Fi list (bleMsgType 1) or a Wi-Fi setup result (bleMsgType 2) from the device. */
public class DeviceBleWifiDataEvent {
    public PortableBean bean;

    public DeviceBleWifiDataEvent(PortableBean bean) {
        this.bean = bean;
    }
}
