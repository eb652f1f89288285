package state;

import channel.CommandResult;
import model.DeviceData;

/** Where parsed device messages go: replies to commands, and data pushed by the device. */
public interface StateCallback {
    void onCommandResult(DeviceData data, CommandResult channel);

    void onDeviceData(int code, DeviceData data);
}
