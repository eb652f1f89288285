package com.melmerio.control.device.bean;

import com.melmerio.control.device.bean.body.BatteryPackBody;

import java.util.List;

import model.DeviceData;

/** The battery packs attached to the station. */
public class BatteryPackBean extends DeviceData {
    public List<BatteryPackBody> body;
}
