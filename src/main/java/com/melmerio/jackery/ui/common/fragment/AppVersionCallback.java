/*
 * Turns the app-version response into feedback. A failed request, or a response without a body,
 * shows the no-update toast; otherwise an update dialog is built on the fragment's activity.
 */
package com.melmerio.jackery.ui.common.fragment;

import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.AppVersionApi;
import com.melmerio.jackery.http.model.HttpData;
import com.hjq.http.listener.HttpCallback;

import ui.dialog.UpdateDialogs;

import com.hjq.toast.Toaster;

import com.hjq.http.listener.OnHttpListener;

public class AppVersionCallback extends HttpCallback<HttpData<AppVersionApi.Bean>> {

    private final MineFragment fragment;

    public AppVersionCallback(MineFragment fragment, OnHttpListener<?> owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onSucceed(HttpData<AppVersionApi.Bean> data) {
        if (data == null || data.getData() == null) {
            Toaster.show(R.string.update_no_update);
            return;
        }
        UpdateDialogs.UpdateDialog builder = new UpdateDialogs.UpdateDialog(fragment.getActivity());
        // The version gets a V prefix, so an appVersion of 1.2.0 displays as V1.2.0.
        builder.versionView.setText("V" + data.getData().appVersion);
        builder.downloadUrl = data.getData().downloadUrl;
        // An updateType of 2 makes the update forced; any other value, such as 1, leaves it
        // optional.
        builder.setForceUpdate(data.getData().updateType == 2)
                .setUpdateContent(data.getData().updateContent)
                .show();
    }

    @Override
    public void onFail(Exception e) {
        Toaster.show(R.string.update_no_update);
    }
}
