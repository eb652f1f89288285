/*
 * Uploads a new avatar: the setter turns a path String into a File, and Bean holds the avatar
 * address.
 */
package com.melmerio.jackery.http.api;

import java.io.File;

import sg.b_2;

public final class UserHeadImgApi implements b_2 {


    private File image;

    public UserHeadImgApi setImage(String image) {
        // new File only wraps the path and does not check that the file exists; a null path throws
        // NullPointerException.
        this.image = new File(image);
        return this;
    }

    @Override
    public String d() {
        return "auth/dx2/headimg";
    }


    public final static class Bean {
        public String avatar;//头像地址
    }
}
