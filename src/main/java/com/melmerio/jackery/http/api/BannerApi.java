/*
 * Request with no parameters whose getApi() returns the banner list path; Bean is a plain holder for
 * one entry's type, image and link.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public class BannerApi implements IRequestApi {


    @Override
    public String getApi() {
        return "app/banner/list";
    }

    public final static class Bean {
        public int type;

        public String imageUrl;

        public String jumpLink;
    }
}
