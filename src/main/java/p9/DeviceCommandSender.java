/*
 * Each builder starts from the private command() helper, which writes devSn and actionId into a
 * fresh JsonObject. Setters then pass through setter(), which adds the channel token's enum name
 * and an int value. The Boolean overload of setter() turns the flag into that int before the JSON
 * is built. Queries and the Wi-Fi list request return the bare command. The Wi-Fi config command
 * adds ssid and password instead of a token and value. No builder changes the instance, so one
 * sender can build any number of commands in any order.
 */
package p9;

import com.google.gson.JsonObject;

import ble.BleController;
import channel.CommandChannel;

/**
 * Builds the command strings of the device link (one JSON object each, the same over BLE and
 * MQTT): setters carry the action id, the channel token and the value (booleans as 1/0), queries
 * only the action id; every command names the device, because the MQTT topic names only the user.
 */
public class DeviceCommandSender {
    /**
     * Ids 1 to 15 are only ever sent through setter() with a value. Ids 249 to 252 and 254 go out
     * as the bare command. 253 carries ssid and password instead.
     */
    public static final int POWER_SWITCH = 1;
    public static final int ECO_SWITCH = 2;
    public static final int BYPASS_SWITCH = 3;
    public static final int USB_SWITCH = 4;
    public static final int AC_SWITCH = 5;
    public static final int DC_SWITCH = 6;
    public static final int LIGHT_MODE = 7;
    public static final int SCREEN_TIME = 8;
    public static final int AUTO_SHUTDOWN = 9;
    public static final int CHARGE_MODE = 10;
    public static final int BATTERY_MODE = 11;
    public static final int ENERGY_SAVING = 12;
    public static final int SUPER_CHARGE_MODE = 13;
    public static final int SUPER_CHARGE_LEVEL = 14;
    public static final int CAR_SWITCH = 15;
    public static final int QUERY_INFO = 249;
    public static final int QUERY_BATTERY_PACK = 250;
    public static final int QUERY_CONFIG = 251;
    public static final int QUERY_STATE = 252;
    public static final int WIFI_CONFIG = 253;
    public static final int WIFI_LIST = 254;

    private final BleController bleController;
    /**
     * Written into every command this instance builds, so a sender serves exactly one device.
     */
    private final String devSn;

    public DeviceCommandSender(BleController bleController, String devSn) {
        this.bleController = bleController;
        this.devSn = devSn;
    }

    /**
     * Gson's JsonObject keeps insertion order, so every command string begins with devSn and then
     * actionId, e.g. {"devSn":"…","actionId":252} for buildStateQuery().
     */
    private JsonObject command(int actionId) {
        JsonObject json = new JsonObject();
        json.addProperty("devSn", devSn);
        json.addProperty("actionId", actionId);
        return json;
    }

    /**
     * Trace for buildScreenTimeCommand(token, 30): command(8) gives devSn and actionId 8, then
     * token adds the constant's name() and value adds 30.
     */
    private String setter(int actionId, CommandChannel token, int value) {
        JsonObject json = command(actionId);
        json.addProperty("token", token.name());
        json.addProperty("value", value);
        return json.toString();
    }

    /**
     * A null flag counts as off: Boolean.TRUE.equals(null) is false, so null and FALSE both send
     * value 0, and only TRUE sends 1.
     */
    private String setter(int actionId, CommandChannel token, Boolean on) {
        return setter(actionId, token, Boolean.TRUE.equals(on) ? 1 : 0);
    }

    /** Asks the device for the Wi-Fi networks it sees (254). */
    public String buildWifiListQuery() {
        return command(WIFI_LIST).toString();
    }

    /** Gives the device a Wi-Fi network to join (253). */
    public String buildWifiConfigCommand(String ssid, String password) {
        JsonObject json = command(WIFI_CONFIG);
        json.addProperty("ssid", ssid);
        json.addProperty("password", password);
        return json.toString();
    }

    public String buildPowerSwitchCommand(CommandChannel token, Boolean on) {
        return setter(POWER_SWITCH, token, on);
    }

    public String buildEcoSwitchCommand(CommandChannel token, Boolean on) {
        return setter(ECO_SWITCH, token, on);
    }

    public String buildBypassSwitchCommand(CommandChannel token, Boolean on) {
        return setter(BYPASS_SWITCH, token, on);
    }

    public String buildUsbSwitchCommand(CommandChannel token, Boolean on) {
        return setter(USB_SWITCH, token, on);
    }

    public String buildAcSwitchCommand(CommandChannel token, Boolean on) {
        return setter(AC_SWITCH, token, on);
    }

    public String buildDcSwitchCommand(CommandChannel token, Boolean on) {
        return setter(DC_SWITCH, token, on);
    }

    public String buildCarSwitchCommand(CommandChannel token, Boolean on) {
        return setter(CAR_SWITCH, token, on);
    }

    /**
     * Modes, times and levels are passed through unchanged, with no range check here.
     */
    public String buildLightModeCommand(CommandChannel token, int mode) {
        return setter(LIGHT_MODE, token, mode);
    }

    public String buildScreenTimeCommand(CommandChannel token, int time) {
        return setter(SCREEN_TIME, token, time);
    }

    public String buildAutoShutdownCommand(CommandChannel token, int time) {
        return setter(AUTO_SHUTDOWN, token, time);
    }

    public String buildChargeModeCommand(CommandChannel token, int mode) {
        return setter(CHARGE_MODE, token, mode);
    }

    public String buildBatteryModeCommand(CommandChannel token, int mode) {
        return setter(BATTERY_MODE, token, mode);
    }

    public String buildEnergySavingCommand(CommandChannel token, int time) {
        return setter(ENERGY_SAVING, token, time);
    }

    public String buildSuperChargeModeCommand(CommandChannel token, int mode) {
        return setter(SUPER_CHARGE_MODE, token, mode);
    }

    public String buildSuperChargeLevelCommand(CommandChannel token, int level) {
        return setter(SUPER_CHARGE_LEVEL, token, level);
    }

    /**
     * Query builders carry neither token nor value, only devSn and the action id.
     */
    public String buildInfoQuery() {
        return command(QUERY_INFO).toString();
    }

    public String buildBatteryPackQuery() {
        return command(QUERY_BATTERY_PACK).toString();
    }

    public String buildConfigQuery() {
        return command(QUERY_CONFIG).toString();
    }

    public String buildStateQuery() {
        return command(QUERY_STATE).toString();
    }
}
