package com.melmerio.control.device.bean;

import com.melmerio.control.device.bean.body.PortableBody;

import model.DeviceData;

/** Status message: bleMsgType 0 status, 1 Wi-Fi list, 2 Wi-Fi result; code 0 is success. */
public class PortableBean extends DeviceData {
    public int code;
    public int bleMsgType;
    public PortableBody body;
}
