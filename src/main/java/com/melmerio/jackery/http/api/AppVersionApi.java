/*
 * Describes the request for the newest app version. getApi() returns the fixed path, and the nested
 * Bean holds the answer as public strings plus an int updateType.
 */
package com.melmerio.jackery.http.api;

import com.hjq.http.config.IRequestApi;

public final class AppVersionApi implements IRequestApi {

    /**
     * Neither field has a setter, so every instance carries 0 and "1.0.7".
     */
    private int                        type        = 0;
    private String                     versionName = "1.0.7";

    @Override
    public String getApi() {
        return "app/version/getNewVersion";
    }


    public final static class Bean {
        public String versionCode;
        public String versionName;
        public String updateContent;
        public String downloadUrl;
        public int    updateType;
        public String appVersion;
        public String appType;
        public String remark;
    }
}
