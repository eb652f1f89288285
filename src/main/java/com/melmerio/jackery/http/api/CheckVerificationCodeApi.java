/*
 * Bundles phone, email, code and method, all set once by the constructor with no setters, with the
 * fixed path from getApi(). Nothing here checks whether phone or email is null.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class CheckVerificationCodeApi implements IRequestApi {


    private String phone;
    private String email;
    private String code;
    private String method;

    public CheckVerificationCodeApi(String phone, String email, String code, String method) {
        this.phone = phone;
        this.email = email;
        this.code = code;
        this.method = method;
    }

    @Override
    public String getApi() {
        return "auth/check_verification";
    }


}
