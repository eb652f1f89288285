package blelistener;

import java.util.Map;

/** Raw maps of a device message: settings and status fields by name. */
public interface MapDataListener {
    void onSettingMap(Map map);

    void onStatusMap(Map map);
}
