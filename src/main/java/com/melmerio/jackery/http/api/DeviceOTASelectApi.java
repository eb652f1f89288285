/*
 * Single-device form of the update query: one serial number set by a chained setter, getApi() returning
 * the path, and Bean holding the update record.
 */
package com.melmerio.jackery.http.api;

import java.util.List;

import com.hjq.http.config.IRequestApi;

/**
 * ota接口
 */
public class DeviceOTASelectApi implements IRequestApi {


    private String deviceSn;

    public DeviceOTASelectApi setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
        return this;
    }

    @Override
    public String getApi() {
        return "device/ota";
    }


    /**
     * Matches DeviceOTAListSelectApi.Bean field for field. targetModuleVersion is a List of
     * Strings, while the timestamp fields mix int and long.
     */
    public final static class Bean {
        public String       currentVersion;
        public List<String> targetModuleVersion;
        public int         expireTimestamp;
        public String       deviceSn;
        public int         updateStatus;
        public String       updateContent;
        public String       targetVersion;
        public int         upgradeType;
        public long        currentTimestamp;
        public long        beginUpgradeTimestamp;
        public String       targetVersionId;
    }
}
