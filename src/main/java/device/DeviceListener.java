package device;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.melmerio.control.device.bean.BatteryPackBean;
import com.melmerio.control.device.bean.DeviceOriginBean;
import com.melmerio.control.device.bean.PortableBean;
import com.melmerio.control.device.bean.body.BatteryPackBody;
import com.melmerio.control.device.bean.body.PortableBody;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.controller.BaseDeviceController;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import battery.BatteryPackEvent;
import channel.CommandChannel;
import event.DeviceOnlineEvent;
import event.DeviceOtaStatusEvent;
import event.DeviceUnbindEvent;
import model.DeviceData;

/**
 * Reads the messages of one device (the JSON strings of the device link, from BLE notifications
 * or MQTT) and hands them on: replies and pushes as DeviceData to the controller's
 * onCommandResult, the status fields to onStatusMap and the setting fields to onSettingMap,
 * battery packs pushed by the device to onEvent, and cloud events (online, OTA, unbind) to the
 * event bus. It also keeps the last status, which tells whether the battery suffices for an
 * upgrade.
 */
public class DeviceListener {
    /** Battery percentage a firmware upgrade needs. */
    public static final int OTA_MIN_BATTERY = 20;

    private static final String[] SETTING_FIELDS = {"lm", "sltb", "sfc", "cs", "lps", "ast", "pm", "pmb", "ups"};
    private static final Type MAP_TYPE = new TypeToken<Map<String, Object>>() {}.getType();
    private static final Type PACKS_TYPE = new TypeToken<List<BatteryPackBody>>() {}.getType();

    private final Gson gson = new Gson();
    private final AppActivity activity;
    private final BaseDeviceController controller;
    private volatile Map<String, Object> statusMap;
    private volatile Map<String, Object> settingMap;
    private volatile PortableBody lastBody;

    public DeviceListener(AppActivity activity, BaseDeviceController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    /** One message from the device over the given link. */
    public void onMessage(String message, CommandChannel channel) {
        JsonObject json = JsonParser.parseString(message).getAsJsonObject();
        String devSn = string(json, "devSn");
        int actionId = integer(json, "actionId");
        String type = string(json, "type");
        if (type != null) {
            onTypedMessage(type, devSn, actionId, json, channel);
            return;
        }
        int bleMsgType = integer(json, "bleMsgType");
        JsonElement body = json.get("body");
        if (bleMsgType == 7) {
            Map<String, Object> properties = body == null ? new HashMap<>() : gson.fromJson(body, MAP_TYPE);
            DeviceOriginBean bean = new DeviceOriginBean(7, properties);
            bean.actionId = actionId;
            controller.onCommandResult(bean, channel);
            return;
        }
        PortableBean bean = new PortableBean();
        bean.actionId = actionId;
        bean.code = integer(json, "code");
        bean.bleMsgType = bleMsgType;
        if (body != null && body.isJsonObject()) {
            bean.body = gson.fromJson(body, PortableBody.class);
            if (bleMsgType == 0) {
                Map<String, Object> map = gson.fromJson(body, MAP_TYPE);
                Map<String, Object> settings = new HashMap<>();
                for (String field : SETTING_FIELDS) {
                    if (map.containsKey(field)) {
                        settings.put(field, map.get(field));
                    }
                }
                controller.onStatusMap(map);
                controller.onSettingMap(settings);
                lastBody = bean.body;
            }
        }
        controller.onCommandResult(bean, channel);
    }

    private void onTypedMessage(String type, String devSn, int actionId, JsonObject json, CommandChannel channel) {
        if ("pack".equals(type)) {
            List<BatteryPackBody> packs = gson.fromJson(json.get("body"), PACKS_TYPE);
            if (actionId != 0) {
                BatteryPackBean bean = new BatteryPackBean();
                bean.actionId = actionId;
                bean.body = packs;
                controller.onCommandResult(bean, channel);
            } else {
                BatteryPackEvent event = new BatteryPackEvent();
                event.packList = packs;
                controller.onEvent(event);
            }
        } else {
            postEvent(type, devSn, json);
        }
    }

    /** Posts the cloud event a message carries (online, battery level, OTA, unbind), if any. */
    public static void postEvent(String message) {
        JsonObject json = JsonParser.parseString(message).getAsJsonObject();
        String type = string(json, "type");
        if (type != null) {
            postEvent(type, string(json, "devSn"), json);
        }
    }

    private static void postEvent(String type, String devSn, JsonObject json) {
        switch (type) {
            case "online":
                EventBus.getDefault().post(new DeviceOnlineEvent(devSn, DeviceOnlineEvent.Status.ONLINE,
                        integer(json, "devState"), 0));
                break;
            case "elec":
                EventBus.getDefault().post(new DeviceOnlineEvent(devSn, DeviceOnlineEvent.Status.ELECTRICITY,
                        integer(json, "devState"), integer(json, "elec")));
                break;
            case "ota":
                EventBus.getDefault().post(new DeviceOtaStatusEvent(devSn, integer(json, "status"),
                        integer(json, "duration")));
                break;
            case "unbind":
                EventBus.getDefault().post(new DeviceUnbindEvent(devSn, string(json, "deviceName")));
                break;
            default:
                break;
        }
    }

    /** Data the controller accepted (a status from the server or the device). */
    public void onDeviceData(DeviceData data) {
        if (data instanceof PortableBean && ((PortableBean) data).body != null
                && ((PortableBean) data).bleMsgType == 0) {
            lastBody = ((PortableBean) data).body;
        }
    }

    public void onSettingMap(Map map) {
        settingMap = map;
    }

    public void onStatusMap(Map map) {
        statusMap = map;
    }

    public Map<String, Object> getStatusMap() {
        return statusMap;
    }

    public Map<String, Object> getSettingMap() {
        return settingMap;
    }

    /** True when the last known battery level allows a firmware upgrade. */
    public boolean isPowerEnough() {
        PortableBody body = lastBody;
        return body != null && body.rb >= OTA_MIN_BATTERY;
    }

    private static String string(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int integer(JsonObject json, String key) {
        JsonElement e = json.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
