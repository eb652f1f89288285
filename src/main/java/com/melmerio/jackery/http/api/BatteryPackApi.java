/*
 * Request carrying one device serial number, fixed by the constructor, with d() returning the
 * battery pack list path.
 */
package com.melmerio.jackery.http.api;

import sg.b_2;

public final class BatteryPackApi implements b_2 {


    private String deviceSn;

    public BatteryPackApi(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    @Override
    public String d() {
        return "device/battery/pack/list";
    }
}
