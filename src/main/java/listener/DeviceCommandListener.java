package listener;

/** Answer to one device command: {@code timedOut} is true when no reply came in time. */
public interface DeviceCommandListener {
    void onCommandResponse(boolean timedOut, int actionId);
}
