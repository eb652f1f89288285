package listener;

/** Receives the device's events (battery packs, ...) parsed from its messages. */
public interface DeviceEventListener {
    void onEvent(Object event);
}
