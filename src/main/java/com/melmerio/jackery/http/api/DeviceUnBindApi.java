/*
 * Carries a single device id, null until its chained setter is called, with d() returning the
 * unbind path.
 */
package com.melmerio.jackery.http.api;

import sg.b_2;

public final class DeviceUnBindApi implements b_2 {


    private String deviceId;

    public DeviceUnBindApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    public String d() {
        return "device/unbind";
    }

}
