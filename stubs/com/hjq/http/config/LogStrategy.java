/* Stands for EasyHttp's default LogStrategy (com.hjq.http, not served on Maven Central): prints to logcat. */
package com.hjq.http.config;

import android.util.Log;

public class LogStrategy implements ILogStrategy {

    @Override
    public void print(String log) {
        Log.d("EasyHttp", log);
    }
}
