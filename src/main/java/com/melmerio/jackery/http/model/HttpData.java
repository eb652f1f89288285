package com.melmerio.jackery.http.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer envelope: {"code":200,"message":"...","data":...}. A code of
 * {@link #CODE_SUCCESS} is a success, {@link #CODE_TOKEN_FAILURE} a refused session token, any
 * other code a failure whose message is meant for the user.
 */
public class HttpData<T> {

    public static final int CODE_SUCCESS = 200;
    public static final int CODE_TOKEN_FAILURE = 401;

    private int code;
    @SerializedName(value = "message", alternate = {"msg"})
    private String message;
    private T data;

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isRequestSucceed() {
        return code == CODE_SUCCESS;
    }

    public boolean isTokenFailure() {
        return code == CODE_TOKEN_FAILURE;
    }
}
