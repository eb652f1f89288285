/* Stands for EasyHttp's HttpException (com.hjq.http, not served on Maven Central): a failed call, with a readable message. */
package com.hjq.http.exception;

public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
