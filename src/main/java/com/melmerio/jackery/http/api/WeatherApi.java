/*
 * Weather request. The constructor fills requestId from DeviceUtils.getUniqueDeviceId(), a chained
 * setter adds the city code, getApi() gives the path, and Bean holds the weather fields, all as Strings.
 */
package com.melmerio.jackery.http.api;

import com.blankj.utilcode.util.DeviceUtils;

import com.hjq.http.config.IRequestApi;

public final class WeatherApi implements IRequestApi {


    private String requestId;
    private String cityCode;

    public WeatherApi() {
        // Taken once when the instance is made, before any setter runs; no setter exists, so
        // callers cannot change it.
        requestId = DeviceUtils.getUniqueDeviceId();
    }

    public WeatherApi setCityCode(String cityCode) {
        this.cityCode = cityCode;
        return this;
    }

    @Override
    public String getApi() {
        return "api/weather";
    }


    public final static class Bean {
        public String adcode;
        public String winddirection;
        public String reporttime;
        public String humidity;
        public String weather;
        public String windpower;
        public String temperature;
        public String city;
        public String desc;
        public String province;
    }
}
