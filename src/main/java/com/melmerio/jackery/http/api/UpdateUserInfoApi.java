/*
 * Changes the user's nickname, which is null until the chained setter is called. d() gives the
 * path, and Bean holds the nickname of the answer.
 */
package com.melmerio.jackery.http.api;

import sg.b_2;

public class UpdateUserInfoApi implements b_2 {


    private String nickName;

    public UpdateUserInfoApi setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    @Override
    public String d() {
        return "auth/dx2/modifyInfo";
    }

    public final static class Bean{
        public String nickName;
    }
}
