package data;

import app.data.UserSession;
import mqtt.MqttManager;

/**
 * Brings the signed-in user's live data up to date once the main screen starts: the device
 * channel (MQTT) is connected (MqttManager.connect does nothing while a connection exists).
 */
public final class DataManager {

    private static final DataManager INSTANCE = new DataManager();

    private DataManager() {}

    public static DataManager getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        if (!UserSession.isLoggedIn()) {
            return;
        }
        MqttManager.getInstance().connect();
    }
}
