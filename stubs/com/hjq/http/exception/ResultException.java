/* Stands for EasyHttp's ResultException (com.hjq.http, not served on Maven Central): the server answered with a business error. */
package com.hjq.http.exception;

public class ResultException extends HttpException {

    private final Object mData;

    public ResultException(String message, Object data) {
        super(message);
        mData = data;
    }

    public Object getData() {
        return mData;
    }
}
