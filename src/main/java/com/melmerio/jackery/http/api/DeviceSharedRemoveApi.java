/*
 * Removes one user's share of one device. The device id and user id arrive through chained setters
 * in either order, and getApi() returns the remove path.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class DeviceSharedRemoveApi implements IRequestApi {


    private String deviceId;
    private String bindUserId;

    public DeviceSharedRemoveApi setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
        return this;
    }

    public DeviceSharedRemoveApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    public String getApi() {
        return "device/bind/remove";
    }


}
