/*
 * Passes the text confirmed in the nickname InputDialog to PortableSettingActivity.updateNickname,
 * which trims, checks and submits it.
 */
package com.melmerio.jackery.ui.activity.portable;

import com.melmerio.base.BaseDialog;

import dialog.InputDialog;

public class UpdateNicknameListener implements InputDialog.Listener {
    private final PortableSettingActivity activity;

    public UpdateNicknameListener(PortableSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(BaseDialog dialog, String content) {
        activity.updateNickname(content);
    }
}
