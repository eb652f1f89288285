/*
 * Accepts a shared device: devId and qrCodeId come through chained setters, and getApi() returns the
 * accept path.
 */
package com.melmerio.jackery.http.api;

import java.util.List;

import com.hjq.http.config.IRequestApi;

public class DeviceShareBindApi implements IRequestApi {


    private String devId;
    private String qrCodeId;

    public DeviceShareBindApi setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    public DeviceShareBindApi setQrCodeId(String qrCodeId) {
        this.qrCodeId = qrCodeId;
        return this;
    }

    @Override
    public String getApi() {
        return "device/accept_bind";
    }

    /**
     * Reuses UserDeviceListApi.Bean for devDetail, so that class's Parcel layout applies here too;
     * topicList is a plain list of Strings.
     */
    public final static class Bean {
        public UserDeviceListApi.Bean devDetail;
        public List<String>           topicList;
    }
}
