/* Stands for EasyHttp's IRequestServer (com.hjq.http, not served on Maven Central). */
package com.hjq.http.config;

import com.hjq.http.model.BodyType;

public interface IRequestServer extends IRequestType {

    /** Base URL that every api path is appended to. */
    String getHost();

    @Override
    default BodyType getBodyType() {
        return BodyType.FORM;
    }
}
