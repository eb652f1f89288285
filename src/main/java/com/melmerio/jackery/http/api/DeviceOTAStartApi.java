/*
 * Starts a firmware update. Four setters, each returning this, fill the device, sub-device, target
 * firmware ids and version id, and getApi() gives the update path. Any field left unset stays null.
 * Bean holds the status fields of the answer, a subset of those in the query Beans.
 */
package com.melmerio.jackery.http.api;

import java.util.List;

import com.hjq.http.config.IRequestApi;

/**
 * ota接口
 */
public class DeviceOTAStartApi implements IRequestApi {


    /**
     * 主/子设备sn
     */
    private String deviceSn;
    /**
     * 子设备sn
     */
    private String subDeviceSn;
    /**
     * 目标模块ID集合
     */
    private String targetFirmwareIds;
    //固件ID
    private String targetVersionId;

    public DeviceOTAStartApi setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
        return this;
    }

    public DeviceOTAStartApi setSubDeviceSn(String subDeviceSn) {
        this.subDeviceSn = subDeviceSn;
        return this;
    }

    /**
     * Takes one String, not a list, so several module ids must already be combined by the caller.
     */
    public DeviceOTAStartApi setTargetFirmwareIds(String targetFirmwareIds) {
        this.targetFirmwareIds = targetFirmwareIds;
        return this;
    }

    @Override
    public String getApi() {
        return "device/ota/update";
    }

    /**
     * Declared after getApi() but chains like the other setters; the order of setter calls does not
     * matter.
     */
    public DeviceOTAStartApi setTargetVersionId(String targetVersionId) {
        this.targetVersionId = targetVersionId;
        return this;
    }

    public final static class Bean {
        public int         updateStatus;
        public String       currentVersion;
        public String       targetVersion;
        public int         upgradeType;
        public String       updateContent;
        public List<String> targetModuleVersion;
        public String       targetVersionId;
    }
}
