package state;

import channel.CommandChannel;
import model.DeviceData;

/** Where device data goes: replies to commands, and the server's device details with its online status. */
public interface StateCallback {
    void onCommandResult(DeviceData data, CommandChannel channel);

    void onDeviceData(int onlineStatus, DeviceData data);
}
