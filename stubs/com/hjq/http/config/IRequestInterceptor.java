/* Stands for EasyHttp's IRequestInterceptor (com.hjq.http, not served on Maven Central). */
package com.hjq.http.config;

import com.hjq.http.model.HttpHeaders;
import com.hjq.http.model.HttpParams;
import com.hjq.http.request.BaseRequest;

public interface IRequestInterceptor {

    /** Runs before each request is built: may add or change its parameters and headers. */
    void interceptArguments(BaseRequest<?> request, HttpParams params, HttpHeaders headers);
}
