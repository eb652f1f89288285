/*
 * Holds the email and verification code given to the constructor, which have no setters, beside
 * the fixed cancel path returned by getApi().
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class CancelAccountApi implements IRequestApi {


    private String email;
    private String verificationCode;

    public CancelAccountApi(String email, String verificationCode) {
        this.email = email;
        this.verificationCode = verificationCode;
    }

    @Override
    public String getApi() {
        return "auth/cancel";
    }


}
