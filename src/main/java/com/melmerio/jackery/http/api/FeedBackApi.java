/*
 * Feedback request carrying a serial number, text, contact detail and a list of image files, all
 * fixed by the constructor, with getApi() returning the feedback path.
 */
package com.melmerio.jackery.http.api;

import androidx.annotation.NonNull;

import java.io.File;
import java.util.List;

import com.hjq.http.config.IRequestApi;

public class FeedBackApi implements IRequestApi {


    private String deviceSn;
    private String content;

    private String contactInfo;

    private List<File> image;

    public FeedBackApi(String deviceSn, @NonNull String content, String contactInfo, List<File> image) {
        this.deviceSn = deviceSn;
        this.content = content;
        this.contactInfo = contactInfo;
        // The list is stored by reference, so changes the caller makes to it afterwards are seen
        // here.
        this.image = image;
    }

    @Override
    public String getApi() {
        return "api/file/feedback";
    }


}
