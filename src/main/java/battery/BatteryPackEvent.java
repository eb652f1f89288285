package battery;

import com.melmerio.control.device.bean.body.BatteryPackBody;

import java.util.List;

/** The battery packs of the device {@code deviceSn}. */
public class BatteryPackEvent {
    public String deviceSn;
    public List<BatteryPackBody> packList;

    public List<BatteryPackBody> getPackList() {
        return packList;
    }
}
