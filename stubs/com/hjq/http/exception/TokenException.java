/* Stands for EasyHttp's TokenException (com.hjq.http, not served on Maven Central): the session token was refused. */
package com.hjq.http.exception;

public class TokenException extends HttpException {

    public TokenException(String message) {
        super(message);
    }
}
