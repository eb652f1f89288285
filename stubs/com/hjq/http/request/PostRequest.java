/* Stands for EasyHttp's PostRequest (com.hjq.http, not served on Maven Central): parameters go in a form, multipart or JSON body. */
package com.hjq.http.request;

import androidx.lifecycle.LifecycleOwner;

public final class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(LifecycleOwner lifecycleOwner) {
        super(lifecycleOwner);
    }

    @Override
    protected String getRequestMethod() {
        return "POST";
    }
}
