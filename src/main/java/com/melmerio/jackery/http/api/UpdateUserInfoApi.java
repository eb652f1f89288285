/*
 * Changes the user's nickname, which is null until the chained setter is called. getApi() gives the
 * path, and Bean holds the nickname of the answer.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public class UpdateUserInfoApi implements IRequestApi {


    private String nickName;

    public UpdateUserInfoApi setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    @Override
    public String getApi() {
        return "auth/dx2/modifyInfo";
    }

    public final static class Bean{
        public String nickName;
    }
}
