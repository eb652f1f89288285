/*
 * Power report request. A serial number and a property map come through chained setters, d() gives
 * the path, and the extra interface j_2 adds a(), which returns a_2.JSON.
 */
package com.melmerio.jackery.http.api;

import java.util.Map;

import sg.b_2;
import sg.j_2;

import wg.a_2;

public final class PowerReportApi implements b_2, j_2 {


    private String                deviceSn;
    private Map<String, Object> properties;

    @Override
    public a_2 a() {
        return a_2.JSON;
    }

    @Override
    public String d() {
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
