/*
 * Feedback request carrying a serial number, text, contact detail and a list of image files, all
 * fixed by the constructor, with d() returning the feedback path.
 */
package com.melmerio.jackery.http.api;

import f.p0_2;

import java.io.File;
import java.util.List;

import sg.b_2;

public class FeedBackApi implements b_2 {


    private String deviceSn;
    private String content;

    private String contactInfo;

    private List<File> image;

    public FeedBackApi(String deviceSn, @p0_2 String content, String contactInfo, List<File> image) {
        this.deviceSn = deviceSn;
        this.content = content;
        this.contactInfo = contactInfo;
        // The list is stored by reference, so changes the caller makes to it afterwards are seen
        // here.
        this.image = image;
    }

    @Override
    public String d() {
        return "api/file/feedback";
    }


}
