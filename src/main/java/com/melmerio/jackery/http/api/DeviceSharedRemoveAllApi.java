/*
 * Holds a user id and level, both fixed by the constructor with no setters, beside the remove-all
 * path from getApi().
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class DeviceSharedRemoveAllApi implements IRequestApi {


    private String bindUserId;
    private int level;

    public DeviceSharedRemoveAllApi(String bindUserId, int level) {
        this.bindUserId = bindUserId;
        this.level = level;
    }

    @Override
    public String getApi() {
        return "device/bind/removeAll";
    }


}
