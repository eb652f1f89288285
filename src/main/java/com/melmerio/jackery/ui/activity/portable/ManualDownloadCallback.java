/*
 * Handles the manual lookup response. A non-empty string in the result opens in PdfViewActivity
 * under the manual title, and an empty or missing result does nothing.
 */
package com.melmerio.jackery.ui.activity.portable;

import android.text.TextUtils;

import com.melmerio.dx2.R;
import com.melmerio.jackery.http.model.HttpData;
import com.melmerio.jackery.ui.common.activity.PdfViewActivity;
import com.hjq.http.listener.HttpCallback;
import com.hjq.http.listener.OnHttpListener;

import okhttp3.Call;

public class ManualDownloadCallback extends HttpCallback<HttpData<String>> {
    private final PortableSettingActivity activity;

    public ManualDownloadCallback(PortableSettingActivity activity, OnHttpListener listener) {
        super(listener);
        this.activity = activity;
    }

    /**
     * The empty override replaces HttpCallback's own onStart handling for this request.
     */
    @Override
    public void onStart(Call call) {

    }

    @Override
    public void onSucceed(HttpData<String> result) {
        if (result != null && !TextUtils.isEmpty(result.getData())) {
            PdfViewActivity.start(activity, result.getData(),
                    activity.getString(R.string.setting_manual));
        }
    }
}
