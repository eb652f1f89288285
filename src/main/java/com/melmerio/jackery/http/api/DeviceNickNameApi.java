/*
 * Carries a device id and a new nickname, each set by a setter that returns this for chaining,
 * with the fixed path from d(). Fields that are never set stay null.
 */
package com.melmerio.jackery.http.api;

import sg.b_2;

public final class DeviceNickNameApi implements b_2 {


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
    public String d() {
        return "device/bind/nickname";
    }


}
