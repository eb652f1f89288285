/*
 * Uploads a new avatar: the setter turns a path String into a File, and Bean holds the avatar
 * address.
 */
package com.melmerio.jackery.http.api;

import java.io.File;

import com.hjq.http.config.IRequestApi;

public final class UserHeadImgApi implements IRequestApi {


    private File image;

    public UserHeadImgApi setImage(String image) {
        // new File only wraps the path and does not check that the file exists; a null path throws
        // NullPointerException.
        this.image = new File(image);
        return this;
    }

    @Override
    public String getApi() {
        return "auth/dx2/headimg";
    }


    public final static class Bean {
        public String avatar;//头像地址
    }
}
