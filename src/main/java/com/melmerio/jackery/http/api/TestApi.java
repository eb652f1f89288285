/*
 * Holds one name set by a chained setter, with getApi() returning its own path; its Bean has no fields.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class TestApi implements IRequestApi {

    private String name;

    public TestApi setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String getApi() {
        return "test1";
    }


    public final static class Bean {

    }
}
