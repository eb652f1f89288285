/* Stands for EasyHttp's GetRequest (com.hjq.http, not served on Maven Central): parameters go in the query string. */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

public final class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    protected String getRequestMethod() {
        return "GET";
    }
}
