/*
 * Request for one device's details, with the id set by a chained setter and getApi() returning the
 * property path. Its Bean pairs the device record in DeviceInfo with properties typed as
 * PortableBody from the control package.
 */
package com.melmerio.jackery.http.api;

import com.melmerio.control.device.bean.body.PortableBody;

import com.hjq.http.config.IRequestApi;

public final class DeviceDetailApi implements IRequestApi {


    private String deviceId;

    public DeviceDetailApi setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    @Override
    public String getApi() {
        return "device/property";
    }


    public final static class Bean {
        public DeviceInfo    device;
        public PortableBody properties;

        public final static class DeviceInfo {
            public long   id;
            public String deviceSn;
            public String deviceCode;
            public String modelId;
            public String modelName;
            public String deviceName;
            public int    onlineStatus;
            /**
             * ownerId, manufacturerCode, deviceSecret, randomSalt and remark are typed Object, so
             * they accept a value of any type without conversion.
             */
            public Object ownerId;
            public Object manufacturerCode;
            public Object deviceSecret;
            public Object randomSalt;
            public int    authorizeType;
            public Object remark;
            public int    isDelete;
            /**
             * createTime and updateTime are plain longs; this class fixes no unit for them.
             */
            public long   createTime;
            public long   updateTime;
        }
    }
}
