/*
 * Lists devices shared with one user. bindUserId and level come through chained setters, getApi() gives
 * the path, and Bean holds one device's id, model, serial, names and icon.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class DeviceSharedManagerListApi implements IRequestApi {


    private String  bindUserId;
    /**
     * Stays 0 when setLevel is never called.
     */
    private int level;

    public DeviceSharedManagerListApi setBindUserId(String bindUserId) {
        this.bindUserId = bindUserId;
        return this;
    }

    public DeviceSharedManagerListApi setLevel(int level) {
        this.level = level;
        return this;
    }

    @Override
    public String getApi() {
        return "device/bind/share/list";
    }

    public final static class Bean {
        public String devId;
        public String devModel;
        public String devSn;
        public String devName;

        public String devNickname;
        public String icon;
    }
}
