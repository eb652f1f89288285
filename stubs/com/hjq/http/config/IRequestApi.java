/* Stands for EasyHttp's IRequestApi (com.hjq.http, not served on Maven Central): a request object whose fields are the parameters. */
package com.hjq.http.config;

public interface IRequestApi {

    /** The path, appended to the server's host. */
    String getApi();
}
