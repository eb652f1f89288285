/* Stands for EasyHttp's IRequestHandler (com.hjq.http, not served on Maven Central). */
package com.hjq.http.config;

import com.hjq.http.request.BaseRequest;

import java.lang.reflect.Type;

import okhttp3.Response;

public interface IRequestHandler {

    /** Turns the response into the object handed to onSucceed, or throws what onFail gets. */
    Object requestSucceed(BaseRequest<?> request, Response response, Type type) throws Exception;

    /** Turns a failure (network, parsing or a thrown business error) into what onFail gets. */
    Exception requestFail(BaseRequest<?> request, Exception e);
}
