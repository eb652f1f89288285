package com.melmerio.control.device.bean;

import java.util.Map;

import model.DeviceData;

/** A raw device report (bleMsgType 7) whose fields the app relays to the server as they are. */
public class DeviceOriginBean extends DeviceData {
    public int bleMsgType;
    private Map<String, Object> properties;

    public DeviceOriginBean(int bleMsgType, Map<String, Object> properties) {
        this.bleMsgType = bleMsgType;
        this.properties = properties;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
