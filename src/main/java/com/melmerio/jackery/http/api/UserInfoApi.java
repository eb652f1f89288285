/*
 * Parameterless request for user info; getApi() returns the path, and its Bean has no fields.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

/**
 * 用户信息
 */
public final class UserInfoApi implements IRequestApi{


    @Override
    public String getApi() {
        return "user/info";
    }


    public final static class Bean {


    }
}
