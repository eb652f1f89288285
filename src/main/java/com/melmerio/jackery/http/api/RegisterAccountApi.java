/*
 * Registration by email, password and verification code, all fixed by the constructor. It carries
 * the same constant registerAppId as LoginApi.LoginBean, and getApi() gives the path.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class RegisterAccountApi implements IRequestApi {

    private       String email;
    private       String password;
    private final String registerAppId = "com.melmerio.dx2";
    private       String verificationCode;

    public RegisterAccountApi(String email, String password, String verificationCode) {
        this.email = email;
        this.password = password;
        this.verificationCode = verificationCode;
    }

    @Override
    public String getApi() {
        return "auth/register";
    }


}
