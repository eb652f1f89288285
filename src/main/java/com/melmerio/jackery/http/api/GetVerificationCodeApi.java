/*
 * Asks for a verification code by phone or by email, with getApi() returning the code path.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class GetVerificationCodeApi implements IRequestApi {


    private String phone;
    private String email;
    private String method;

    /**
     * Each setter also writes method, so calling both keeps phone and email set while the last
     * call's method wins. For example, setPhoneAndMethod(p, "a") then setEmailAndMethod(e, "b")
     * leaves phone p, email e and method "b".
     */
    public GetVerificationCodeApi setEmailAndMethod(String email, String method) {
        this.email = email;
        this.method = method;
        return this;
    }

    public GetVerificationCodeApi setPhoneAndMethod(String phone, String method) {
        this.phone = phone;
        this.method = method;
        return this;
    }

    @Override
    public String getApi() {
        return "auth/dx2/verificationCode";
    }


}
