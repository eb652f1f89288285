/*
 * Holds one name set by a chained setter, with d() returning its own path; its Bean has no fields.
 */
package com.melmerio.jackery.http.api;

import sg.b_2;

public final class TestApi implements b_2 {

    private String name;

    public TestApi setName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public String d() {
        return "test1";
    }


    public final static class Bean {

    }
}
