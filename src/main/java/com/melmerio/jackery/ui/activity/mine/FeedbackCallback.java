/*
 * Upload callback for the feedback form. On success it shows a toast, deletes the uploaded picture
 * files on a background thread and closes the feedback screen.
 */
package com.melmerio.jackery.ui.activity.mine;

import com.melmerio.dx2.R;
import com.melmerio.jackery.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;

import java.io.File;
import java.util.List;

import com.melmerio.jackery.log.Logger;

public class FeedbackCallback extends HttpCallback<HttpData> {

    private final FeedbackActivity activity;

    private final List<File> files;

    public FeedbackCallback(FeedbackActivity activity, List<File> files) {
        super(activity);
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onSucceed(HttpData result) {
        super.onSucceed(result);
        activity.toast(R.string.submit_success);
        // Deletion runs on its own thread so the screen can finish without waiting for file I/O.
        new Thread(() -> deleteFiles(files)).start();
        activity.finish();
    }

    private static void deleteFiles(List<File> files) {
        try {
            for (File file : files) {
                file.delete();
            }
        } catch (Exception e) {
            // Any exception ends the loop, so files after the failing one are left in place.
            Logger.tag("Exception").w(e.getMessage());
        }
    }
}
