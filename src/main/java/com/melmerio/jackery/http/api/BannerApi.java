/*
 * Request with no parameters whose d() returns the banner list path; Bean is a plain holder for
 * one entry's type, image and link.
 */
package com.melmerio.jackery.http.api;

import sg.b_2;

public class BannerApi implements b_2 {


    @Override
    public String d() {
        return "app/banner/list";
    }

    public final static class Bean {
        public int type;

        public String imageUrl;

        public String jumpLink;
    }
}
