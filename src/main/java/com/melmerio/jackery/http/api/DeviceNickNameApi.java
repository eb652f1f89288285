/*
 * Carries a device id and a new nickname, each set by a setter that returns this for chaining,
 * with the fixed path from getApi(). Fields that are never set stay null.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class DeviceNickNameApi implements IRequestApi {


    private String deviceId;
    private String nickname;

    public DeviceNickNameApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public DeviceNickNameApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    @Override
    public String getApi() {
        return "device/bind/nickname";
    }


}
