/*
 * Parameterless request for user info; d() returns the path, and its Bean has no fields.
 */
package com.melmerio.jackery.http.api;

import sg.b_2;

/**
 * 用户信息
 */
public final class UserInfoApi implements b_2{


    @Override
    public String d() {
        return "user/info";
    }


    public final static class Bean {


    }
}
