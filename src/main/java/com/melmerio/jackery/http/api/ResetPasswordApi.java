/*
 * Password change request holding the email, password, confirmation and code from the constructor,
 * with getApi() giving the path.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public class ResetPasswordApi implements IRequestApi {


    private String email;
    private String password;
    private String confirmPassword;
    private String verificationCode;

    public ResetPasswordApi(String email, String password, String confirmPassword, String verificationCode) {
        this.email = email;
        this.password = password;
        // Both passwords are stored as given; nothing here compares them.
        this.confirmPassword = confirmPassword;
        this.verificationCode = verificationCode;
    }

    @Override
    public String getApi() {
        return "auth/modifyPassword";
    }

}
