/* Stands for EasyHttp's IRequestType (com.hjq.http, not served on Maven Central). */
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestType {

    /** How a request with a body sends its parameters. */
    BodyType getBodyType();
}
