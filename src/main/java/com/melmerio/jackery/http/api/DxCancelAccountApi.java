/*
 * Holds one SMS code given to the constructor, with no setter, alongside the cancel path from d().
 */
package com.melmerio.jackery.http.api;

import sg.b_2;

public class DxCancelAccountApi implements b_2 {


    private String smsCode;

    public DxCancelAccountApi(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public String d() {
        return "auth/dx2/cancel";
    }


}
