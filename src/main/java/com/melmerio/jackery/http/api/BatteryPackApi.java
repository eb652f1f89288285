/*
 * Request carrying one device serial number, fixed by the constructor, with getApi() returning the
 * battery pack list path.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class BatteryPackApi implements IRequestApi {


    private String deviceSn;

    public BatteryPackApi(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    @Override
    public String getApi() {
        return "device/battery/pack/list";
    }
}
