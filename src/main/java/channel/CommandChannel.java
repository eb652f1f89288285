package channel;

/** The link a command went out on (and its reply came back on). */
public enum CommandChannel {
    BLE,
    MQTT
}
