/*
 * Carries a single device id, null until its chained setter is called, with getApi() returning the
 * unbind path.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class DeviceUnBindApi implements IRequestApi {


    private String deviceId;

    public DeviceUnBindApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    public String getApi() {
        return "device/unbind";
    }

}
