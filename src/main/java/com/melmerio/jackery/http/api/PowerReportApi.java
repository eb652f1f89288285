/*
 * Power report request. A serial number and a property map come through chained setters, getApi()
 * gives the path, and the extra interface IRequestType adds getBodyType(), which returns
 * BodyType.JSON.
 */
package com.melmerio.jackery.http.api;

import java.util.Map;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;

import com.hjq.http.model.BodyType;

public final class PowerReportApi implements IRequestApi, IRequestType {


    private String                deviceSn;
    private Map<String, Object> properties;

    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    public String getApi() {
        return "device/property/power3";
    }


    public PowerReportApi setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
        return this;
    }

    public PowerReportApi setProperties(Map<String, Object> properties) {
        // The map is stored by reference, not copied, so later changes by the caller show up here.
        this.properties = properties;
        return this;
    }
}
