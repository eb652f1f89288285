/*
 * The view ids some bindings spell as ControlPanelIds.x: the same ids as R.id.x.
 */
package app.binding;

import com.melmerio.dx2.R;

final class ControlPanelIds {

    private ControlPanelIds() {
    }

    static final int bar_about = R.id.bar_about;
    static final int bar_help = R.id.bar_help;
    static final int bar_version_update = R.id.bar_version_update;
    static final int btn_get_verification_code = R.id.btn_get_verification_code;
    static final int btn_login = R.id.btn_login;
    static final int cb_ll = R.id.cb_ll;
    static final int checkbox = R.id.checkbox;
    static final int cv_player_view_message = R.id.cv_player_view_message;
    static final int download_iv = R.id.download_iv;
    static final int download_ll = R.id.download_ll;
    static final int et_account = R.id.et_account;
    static final int et_login_password = R.id.et_login_password;
    static final int et_verification_code = R.id.et_verification_code;
    static final int iv_album_icon = R.id.iv_album_icon;
    static final int iv_arrow = R.id.iv_arrow;
    static final int iv_arrow_right = R.id.iv_arrow_right;
    static final int iv_ble_scan = R.id.iv_ble_scan;
    static final int iv_ble_scan_bg = R.id.iv_ble_scan_bg;
    static final int iv_close = R.id.iv_close;
    static final int iv_device_icon = R.id.iv_device_icon;
    static final int iv_head = R.id.iv_head;
    static final int iv_hint_img = R.id.iv_hint_img;
    static final int iv_player_view_control = R.id.iv_player_view_control;
    static final int iv_player_view_left = R.id.iv_player_view_left;
    static final int iv_player_view_lock = R.id.iv_player_view_lock;
    static final int iv_qr_code = R.id.iv_qr_code;
    static final int iv_state_offline = R.id.iv_state_offline;
    static final int iv_status_icon = R.id.iv_status_icon;
    static final int iv_status_retry = R.id.iv_status_retry;
    static final int iv_status_text = R.id.iv_status_text;
    static final int lan_bar = R.id.lan_bar;
    static final int lav_player_view_lottie = R.id.lav_player_view_lottie;
    static final int layout_user_info = R.id.layout_user_info;
    static final int ll_dash = R.id.ll_dash;
    static final int ll_login_body = R.id.ll_login_body;
    static final int ll_online_state = R.id.ll_online_state;
    static final int ll_password = R.id.ll_password;
    static final int ll_player_view_bottom = R.id.ll_player_view_bottom;
    static final int ll_player_view_top = R.id.ll_player_view_top;
    static final int ll_un_login_hint = R.id.ll_un_login_hint;
    static final int privacy_agreement_tv = R.id.privacy_agreement_tv;
    static final int rb_album_check = R.id.rb_album_check;
    static final int register_bt = R.id.register_bt;
    static final int sb_player_view_progress = R.id.sb_player_view_progress;
    static final int temperature_bar = R.id.temperature_bar;
    static final int tv_album_name = R.id.tv_album_name;
    static final int tv_album_remark = R.id.tv_album_remark;
    static final int tv_content = R.id.tv_content;
    static final int tv_device_electricity = R.id.tv_device_electricity;
    static final int tv_device_name = R.id.tv_device_name;
    static final int tv_forget_password = R.id.tv_forget_password;
    static final int tv_hint = R.id.tv_hint;
    static final int tv_is_share = R.id.tv_is_share;
    static final int tv_login = R.id.tv_login;
    static final int tv_login_mode = R.id.tv_login_mode;
    static final int tv_player_view_message = R.id.tv_player_view_message;
    static final int tv_player_view_play_time = R.id.tv_player_view_play_time;
    static final int tv_player_view_title = R.id.tv_player_view_title;
    static final int tv_player_view_total_time = R.id.tv_player_view_total_time;
    static final int tv_qr_code = R.id.tv_qr_code;
    static final int tv_setting_userinfo = R.id.tv_setting_userinfo;
    static final int tv_shared = R.id.tv_shared;
    static final int tv_title = R.id.tv_title;
    static final int tv_user_name = R.id.tv_user_name;
    static final int tv_verification_code_send_hint = R.id.tv_verification_code_send_hint;
    static final int user_ll = R.id.user_ll;
    static final int view_battery_icon = R.id.view_battery_icon;
    static final int view_countdown = R.id.view_countdown;
    static final int view_line = R.id.view_line;
    static final int vv_player_view_video = R.id.vv_player_view_video;
}
