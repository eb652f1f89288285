/*
 * Login or registration by phone and SMS code. The constructor stores both and fills macId from
 * DeviceUtils.getUniqueDeviceId(), and Bean holds the user profile fields of the answer.
 */
package com.melmerio.jackery.http.api;

import com.blankj.utilcode.util.DeviceUtils;

import com.hjq.http.config.IRequestApi;

public class DxLoginApi implements IRequestApi {


    private String phone;
    private String smsCode;
    private String macId;

    public DxLoginApi(String phone, String smsCode) {
        // Taken once per instance at construction; there is no setter, so callers cannot supply or
        // change it.
        macId = DeviceUtils.getUniqueDeviceId();
        this.phone = phone;
        this.smsCode = smsCode;
    }

    @Override
    public String getApi() {
        return "auth/dx2/loginOrRegisterWithSmsCode";
    }

    public final static class Bean {
        public String userId;
        public String nickname;
        public String account;
        public String avatar;

        public String email;
        
        public String mobPhone;
        public String mqttPassWord;
        public String appUserName;
    }
}
