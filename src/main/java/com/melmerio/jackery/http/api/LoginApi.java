/*
 * Login request. LoginApi itself holds only two strings, set by chained setters, beside the login
 * path from getApi(). LoginBean gathers the credentials, registerAppId and macId, and its static
 * helpers produce strings. encryptBeanWithAes converts a whole bean and encrypts it with a key
 * from the caller, while encryptWithRsa encrypts a given string with a built-in public key. Bean
 * holds the user fields of the answer.
 */
package com.melmerio.jackery.http.api;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.GsonUtils;

import app.data.AppConstants;

import java.nio.charset.StandardCharsets;

import com.hjq.http.config.IRequestApi;

public final class LoginApi implements IRequestApi {

    /**
     * Both fields stay null until their setters are called.
     */
    private String rsaForAesKey;
    private String aesEncryptData;

    public LoginApi setAesEncryptData(String aesEncryptData) {
        this.aesEncryptData = aesEncryptData;
        return this;
    }

    public LoginApi setRsaForAesKey(String rsaForAesKey) {
        this.rsaForAesKey = rsaForAesKey;
        return this;
    }

    @Override
    public String getApi() {
        return "auth/login";
    }

    public final static class Bean {
        public String userId;
        public String nickname;
        public String username;
        public String account;

        public String mobPhone;
        public String mqttPassWord;
        public String avatar;
    }

    public final static class LoginBean {

        /**
         * These are the values meant for setLoginType; loginType stays 0, which matches neither,
         * if it is never set.
         */
        public static final int LOGIN_TYPE_VERIFICATION_CODE = 1;
        public static final int LOGIN_TYPE_PASSWORD          = 2;

        /**
         * Every bean carries this same fixed id, and macId is filled from
         * DeviceUtils.getUniqueDeviceId() each time a bean is created.
         */
        private String                     registerAppId = "com.melmerio.dx2";
        private               String phone;
        private               String account;
        private               String password;
        private               String macId = DeviceUtils.getUniqueDeviceId();
        private               String verificationCode;
        private               int    loginType;

        /**
         * Passes the String from GsonUtils.toJson(bean) to EncryptUtils.encryptAES2Base64 as UTF-8 bytes, with the UTF-8 bytes of
         * serverPubKey as the key, "AES", and a null fourth argument. A null serverPubKey throws
         * NullPointerException at getBytes before encryptAES2Base64 runs.
         */
        public static String encryptBeanWithAes(LoginBean bean, String serverPubKey) {
            String jsonString = GsonUtils.toJson(bean);

            byte[] encryptJson = EncryptUtils.encryptAES2Base64(
                    jsonString.getBytes(StandardCharsets.UTF_8),
                    serverPubKey.getBytes(StandardCharsets.UTF_8),
                    "AES",
                    null
            );

            // The returned bytes are turned back into a String using the platform default charset.
            return new String(encryptJson);
        }

        /**
         * Encrypts the UTF-8 bytes of key through EncryptUtils.encryptRSA2Base64, using the built-in key
         * decoded by EncodeUtils.base64Decode, the number 1024, and the standard JCA transformation for RSA in ECB mode with
         * PKCS#1 v1.5 padding. The result becomes a String in the default charset, and a null key
         * throws NullPointerException.
         */
        public static String encryptWithRsa(String key) {
            String publicKeyString=System.getProperty(AppConstants.PROPERTY_SERVER_PUBLIC_KEY, AppConstants.SERVER_PUBLIC_KEY);


            byte[] check = EncryptUtils.encryptRSA2Base64(key.getBytes(StandardCharsets.UTF_8),
                    EncodeUtils.base64Decode(publicKeyString),
                    1024,
                    "RSA/ECB/PKCS1Padding"
            );
            return new String(check);
        }

        /**
         * Set the value for field account
         *
         * @param account the value to set
         */
        public void setAccount(String account) {
            this.account = account;
        }

        /**
         * Set the value for field loginType
         *
         * @param loginType the value to set
         */
        public void setLoginType(int loginType) {
            this.loginType = loginType;
        }

        /**
         * Set the value for field password
         *
         * @param password the value to set
         */
        public void setPassword(String password) {
            this.password = password;
        }

        /**
         * Set the value for field phone
         *
         * @param phone the value to set
         */
        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * Set the value for field verificationCode
         *
         * @param verificationCode the value to set
         */
        public void setVerificationCode(String verificationCode) {
            this.verificationCode = verificationCode;
        }

    }
}
