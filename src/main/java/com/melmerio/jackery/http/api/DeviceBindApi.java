/*
 * Builds a device bind request through setters that each return this for chaining, plus the fixed
 * path from getApi().
 */
package com.melmerio.jackery.http.api;

import com.blankj.utilcode.util.ConvertUtils;

import com.hjq.http.config.IRequestApi;

public final class DeviceBindApi implements IRequestApi {


    private String devId;
    /**
     * bindKey stays 0 unless setBindKey is called.
     */
    private int    bindKey;
    private String guid;


    public DeviceBindApi setBindKey(int bindKey) {
        this.bindKey = bindKey;
        return this;
    }

    public DeviceBindApi setDevId(String devId) {
        this.devId = devId;
        return this;
    }

    /**
     * The bytes become a String through ConvertUtils.bytes2HexString at once, so later edits to the array do not reach
     * the stored guid.
     */
    public DeviceBindApi setGuid(byte[] guid) {
        this.guid = ConvertUtils.bytes2HexString(guid);
        return this;
    }

    @Override
    public String getApi() {
        return "device/bind";
    }


}
