/* Stands for EasyHttp's ILogStrategy (com.hjq.http, not served on Maven Central). */
package com.hjq.http.config;

public interface ILogStrategy {

    void print(String log);
}
