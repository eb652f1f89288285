/*
 * Queries the firmware update state of several devices. The serial numbers travel as one String
 * set through a chained setter, and Bean holds one device's update record.
 */
package com.melmerio.jackery.http.api;

import java.util.List;

import com.hjq.http.config.IRequestApi;

/**
 * ota接口
 */
public class DeviceOTAListSelectApi implements IRequestApi {


    /**
     * This is a single String rather than a List, so any joining of several serial numbers is left
     * to the caller.
     */
    private String deviceSnList;

    public DeviceOTAListSelectApi setDeviceSnList(String deviceSnList) {
        this.deviceSnList = deviceSnList;
        return this;
    }

    @Override
    public String getApi() {
        return "device/ota/list";
    }


    /**
     * Has the same fields and types as DeviceOTASelectApi.Bean but is a separate class, so a
     * change to a field must be made in both.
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
