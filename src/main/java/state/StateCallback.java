package state;

import channel.CommandChannel;
import model.DeviceData;

/** Where parsed device messages go: replies to commands, and data pushed by the device. */
public interface StateCallback {
    void onCommandResult(DeviceData data, CommandChannel channel);

    void onDeviceData(int code, DeviceData data);
}
