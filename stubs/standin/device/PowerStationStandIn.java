/*
 * Stands for a portable power station (the device itself), as the app's DeviceCommandSender and
 * DeviceListener describe its link: it keeps its own state, answers every command id with a reply
 * of the same actionId followed by a status push, advertises its serial, bind key, battery level
 * and guid, and sends the cloud events (online, OTA, unbind). Over MQTT it is a client of the
 * broker stand-in; over BLE the test's Bluetooth glue hands it the written commands
 * (onBleCommand) and delivers what it answers as notifications.
 */
package standin.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hivemq.client.mqtt.MqttGlobalPublishFilter;
import com.hivemq.client.mqtt.datatypes.MqttQos;
import com.hivemq.client.mqtt.exceptions.MqttClientStateException;
import com.hivemq.client.mqtt.exceptions.MqttSessionExpiredException;
import com.hivemq.client.mqtt.mqtt3.Mqtt3BlockingClient;
import com.hivemq.client.mqtt.mqtt3.Mqtt3Client;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class PowerStationStandIn {
    private static final Map<String, PowerStationStandIn> STATIONS = new ConcurrentHashMap<>();
    /** Setter action ids and the status field each one changes (1-3 have no status field). */
    private static final Map<Integer, String> SETTERS = new LinkedHashMap<>();

    static {
        SETTERS.put(1, "power");
        SETTERS.put(2, "eco");
        SETTERS.put(3, "bypass");
        SETTERS.put(4, "odcu");
        SETTERS.put(5, "oac");
        SETTERS.put(6, "odc");
        SETTERS.put(7, "lm");
        SETTERS.put(8, "sltb");
        SETTERS.put(9, "ast");
        SETTERS.put(10, "cs");
        SETTERS.put(11, "lps");
        SETTERS.put(12, "pm");
        SETTERS.put(13, "sfc");
        SETTERS.put(14, "ups");
        SETTERS.put(15, "odcc");
    }

    private final String devSn;
    private final int bindKey;
    private final byte[] guid;
    private final Map<String, Integer> state = new LinkedHashMap<>();
    private final List<String> received = new ArrayList<>();
    private List<String> wifiList = Arrays.asList("home-2g", "home-5g", "guest");
    private List<JsonObject> packs = new ArrayList<>();
    private String firmwareVersion = "1.0.0";
    private String wifiSsid;
    private String wifiPassword;
    private volatile boolean silent;
    private volatile boolean otaFails;
    private Mqtt3BlockingClient mqtt;
    private standin.http.ApiStandIn api;

    public PowerStationStandIn(String devSn, int bindKey, byte[] guid) {
        this.devSn = devSn;
        this.bindKey = bindKey;
        this.guid = guid.clone();
        for (String field : new String[]{"oac", "odc", "odcu", "odcc", "acov", "acov1", "acohz", "ip", "op", "it", "ot",
                "rb", "bs", "bt", "pal", "acpss", "acip", "cip", "ss", "ups", "box", "ec", "ta", "pm", "pmb", "lm",
                "sltb", "sfc", "cs", "lps", "ast"}) {
            state.put(field, 0);
        }
        state.put("acov", 220);
        state.put("acohz", 50);
        state.put("rb", 80);
        state.put("bt", 25);
        state.put("ot", 12);
        state.put("sltb", 1);
        STATIONS.put(devSn, this);
    }

    /**
     * Registers the station with the API stand-in (model 99, bind key) and keeps its cloud record
     * (online while on MQTT, last properties) up to date from now on.
     */
    public void reportTo(standin.http.ApiStandIn api) {
        this.api = api;
        api.registerDevice(devSn, 99, "Portable", bindKey);
        report();
        reportPacks();
    }

    private void reportPacks() {
        standin.http.ApiStandIn a = api;
        if (a != null) {
            List<Map<String, Object>> list = new ArrayList<>();
            synchronized (this) {
                for (JsonObject pack : packs) {
                    list.add(new com.google.gson.Gson().fromJson(pack, Map.class));
                }
            }
            if (!list.isEmpty()) {
                a.reportPacks(devSn, list);
            }
        }
    }

    private void report() {
        standin.http.ApiStandIn a = api;
        if (a != null) {
            Map<String, Object> properties;
            synchronized (this) {
                properties = new LinkedHashMap<>(state);
            }
            a.reportDevice(devSn, mqtt != null, properties);
        }
    }

    /** The station with this serial, for the API stand-in (OTA). */
    public static PowerStationStandIn find(String devSn) {
        return STATIONS.get(devSn);
    }

    public String getDevSn() {
        return devSn;
    }

    public int getBindKey() {
        return bindKey;
    }

    public synchronized int get(String field) {
        Integer value = state.get(field);
        return value == null ? 0 : value;
    }

    public void set(String field, int value) {
        synchronized (this) {
            state.put(field, value);
        }
        report();
    }

    public synchronized String getFirmwareVersion() {
        return firmwareVersion;
    }

    public synchronized String getWifiSsid() {
        return wifiSsid;
    }

    /** The password the station's networks take; null (the default) joins with any. */
    public synchronized void setWifiPassword(String password) {
        wifiPassword = password;
    }

    /** Commands received so far (both links), oldest first. */
    public synchronized List<String> getReceived() {
        return new ArrayList<>(received);
    }

    /** Upgrades from now on fail at the install (OTA event 4, the old version stays). */
    public void setOtaFails(boolean fails) {
        otaFails = fails;
    }

    /** A silent station takes commands (and their effect) but sends nothing back. */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public synchronized void addPack(String deviceSn, int rb) {
        JsonObject pack = new JsonObject();
        pack.addProperty("deviceSn", deviceSn);
        pack.addProperty("rb", rb);
        pack.addProperty("ip", 0);
        pack.addProperty("op", 0);
        pack.addProperty("ec", 0);
        packs.add(pack);
        reportPacks();
    }

    /** Manufacturer data (company 0xFFFF) of the advertisement: devSn, 0, bindKey, battery %, guid. */
    public byte[] advertisement() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] sn = devSn.getBytes(StandardCharsets.US_ASCII);
        out.write(sn, 0, sn.length);
        out.write(0);
        out.write(bindKey);
        out.write(get("rb"));
        out.write(guid, 0, guid.length);
        return out.toByteArray();
    }

    /** Full advertisement record (flags + manufacturer data + name), as a BLE scan record. */
    public byte[] scanRecord() {
        byte[] data = advertisement();
        byte[] name = devSn.getBytes(StandardCharsets.US_ASCII);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(0x01);
        out.write(0x06);
        out.write(data.length + 3);
        out.write(0xFF);
        out.write(0xFF);
        out.write(0xFF);
        out.write(data, 0, data.length);
        out.write(name.length + 1);
        out.write(0x09);
        out.write(name, 0, name.length);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------------------------------- BLE

    /** One command written over BLE; returns the messages to notify back, in order. */
    public List<String> onBleCommand(String command) {
        List<String> notifications = new ArrayList<>();
        for (String message : handle(command)) {
            // Cloud events (the online state after a Wi-Fi setup) go out through the cloud.
            if (message.contains("\"type\":\"online\"")) {
                publishMessage(message);
            } else {
                notifications.add(message);
            }
        }
        return notifications;
    }

    // --------------------------------------------------------------------------------------- MQTT

    /** Connects to the broker and answers the commands addressed to this station. */
    public void connectMqtt(String host, int port) {
        mqtt = Mqtt3Client.builder().identifier("station-" + devSn + "-" + java.util.UUID.randomUUID().toString().substring(0, 8)).serverHost(host).serverPort(port).buildBlocking();
        mqtt.connectWith().cleanSession(true).simpleAuth().username(devSn)
                .password(devSn.getBytes(StandardCharsets.UTF_8)).applySimpleAuth().send();
        mqtt.toAsync().publishes(MqttGlobalPublishFilter.SUBSCRIBED, publish -> {
            String command = new String(publish.getPayloadAsBytes(), StandardCharsets.UTF_8);
            for (String message : handle(command)) {
                publishMessage(message);
            }
        });
        mqtt.subscribeWith().topicFilter("hb/app/+/command").qos(MqttQos.AT_LEAST_ONCE).send();
        report();
    }

    public void disconnectMqtt() {
        if (mqtt != null) {
            mqtt.disconnect();
            mqtt = null;
            report();
        }
    }

    private void publishMessage(String message) {
        Mqtt3BlockingClient c = mqtt;
        if (c != null && !silent) {
            try {
                c.publishWith().topic("hb/device/" + devSn).qos(MqttQos.AT_LEAST_ONCE)
                        .payload(message.getBytes(StandardCharsets.UTF_8)).send();
            } catch (MqttSessionExpiredException | MqttClientStateException e) {
                // the link went down meanwhile: the message is lost with it, as on a real station
            }
        }
    }

    /** Cloud event: the station went on- or offline. */
    public void sendOnline(int devState) {
        JsonObject json = event("online");
        json.addProperty("devState", devState);
        publishMessage(json.toString());
    }

    /** Cloud event: the station's battery level (its rb). */
    public void sendElectricity() {
        JsonObject json = event("elec");
        json.addProperty("elec", get("rb"));
        publishMessage(json.toString());
    }

    /** Cloud event: a shared user lost this station. */
    public void sendUnbind(String deviceName) {
        JsonObject json = event("unbind");
        json.addProperty("deviceName", deviceName);
        publishMessage(json.toString());
    }

    /**
     * Runs a firmware upgrade (what the API's device/ota/update starts): OTA event 1 (download),
     * then 2 (install), then the new version is in place; {@code stepMs} between the steps.
     */
    public void startOta(String newVersion, int durationSeconds, long stepMs) {
        startOta(devSn, newVersion, durationSeconds, stepMs);
    }

    /**
     * The same for the station or one of its packs ({@code serial}); the events name the station.
     * The end is OTA event 3 (installed) or 4 (failed, see setOtaFails), also told to the API.
     */
    public void startOta(String serial, String newVersion, int durationSeconds, long stepMs) {
        Thread t = new Thread(() -> {
            try {
                publishMessage(ota(1, durationSeconds));
                Thread.sleep(stepMs);
                publishMessage(ota(2, durationSeconds));
                Thread.sleep(stepMs);
                boolean installed = !otaFails;
                synchronized (this) {
                    if (installed && serial.equals(devSn)) {
                        firmwareVersion = newVersion;
                    }
                }
                if (api != null) {
                    api.endOta(serial, installed);
                }
                publishMessage(ota(installed ? 3 : 4, durationSeconds));
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
        }, "station-ota-" + devSn);
        t.setDaemon(true);
        t.start();
    }

    private String ota(int status, int duration) {
        JsonObject json = event("ota");
        json.addProperty("status", status);
        json.addProperty("duration", duration);
        return json.toString();
    }

    private JsonObject event(String type) {
        JsonObject json = new JsonObject();
        json.addProperty("devSn", devSn);
        json.addProperty("type", type);
        return json;
    }

    // ----------------------------------------------------------------------------------- commands

    private List<String> handle(String command) {
        List<String> out = new ArrayList<>();
        JsonObject json;
        try {
            json = JsonParser.parseString(command).getAsJsonObject();
        } catch (RuntimeException notJson) {
            return out;
        }
        JsonElement sn = json.get("devSn");
        if (sn == null || !devSn.equals(sn.getAsString()) || json.get("actionId") == null) {
            return out;
        }
        int actionId = json.get("actionId").getAsInt();
        synchronized (this) {
            received.add(command);
            if (SETTERS.containsKey(actionId) && json.get("value") != null) {
                state.put(SETTERS.get(actionId), json.get("value").getAsInt());
                out.add(status(actionId, 0));
                out.add(status(0, 0));
            } else if (actionId == 249 || actionId == 251 || actionId == 252) {
                out.add(status(actionId, 0));
            } else if (actionId == 250) {
                JsonObject reply = new JsonObject();
                reply.addProperty("devSn", devSn);
                reply.addProperty("actionId", 250);
                reply.addProperty("type", "pack");
                JsonArray body = new JsonArray();
                packs.forEach(body::add);
                reply.add("body", body);
                out.add(reply.toString());
            } else if (actionId == 254) {
                JsonObject body = new JsonObject();
                JsonArray list = new JsonArray();
                wifiList.forEach(list::add);
                body.add("wifiList", list);
                out.add(message(254, 1, 0, body));
            } else if (actionId == 253) {
                wifiSsid = json.get("ssid") == null ? null : json.get("ssid").getAsString();
                boolean ok = wifiSsid != null && wifiList.contains(wifiSsid) && (wifiPassword == null
                        || json.get("password") != null && wifiPassword.equals(json.get("password").getAsString()));
                out.add(message(253, 2, ok ? 0 : 1, new JsonObject()));
                if (ok) {
                    JsonObject online = event("online");
                    online.addProperty("devState", 1);
                    out.add(online.toString());
                }
            } else {
                out.add(message(actionId, 0, 1, new JsonObject()));
            }
        }
        report();
        return silent ? new ArrayList<>() : out;
    }

    private String status(int actionId, int code) {
        JsonObject body = new JsonObject();
        state.forEach(body::addProperty);
        body.addProperty("version", firmwareVersion);
        return message(actionId, 0, code, body);
    }

    private String message(int actionId, int bleMsgType, int code, JsonObject body) {
        JsonObject json = new JsonObject();
        json.addProperty("devSn", devSn);
        json.addProperty("actionId", actionId);
        json.addProperty("code", code);
        json.addProperty("bleMsgType", bleMsgType);
        json.add("body", body);
        return json.toString();
    }
}
