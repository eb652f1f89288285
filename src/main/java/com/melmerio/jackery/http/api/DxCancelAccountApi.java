/*
 * Holds one SMS code given to the constructor, with no setter, alongside the cancel path from getApi().
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public class DxCancelAccountApi implements IRequestApi {


    private String smsCode;

    public DxCancelAccountApi(String smsCode) {
        this.smsCode = smsCode;
    }

    @Override
    public String getApi() {
        return "auth/dx2/cancel";
    }


}
