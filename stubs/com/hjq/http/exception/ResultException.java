/* Stands for EasyHttp's ResultException (com.hjq.http, not served on Maven Central): the server answered with a business error. */
package com.hjq.http.exception;

public class ResultException extends HttpException {

    public ResultException(String message) {
        super(message);
    }
}
