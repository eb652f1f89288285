/*
 * Two login flows for an activity host that supplies postDelayed through ActionHost. Each sends a
 * request through PostRequest and moves the SubmitButton through its progress, success or error
 * states. On a response that carries data, each saves the returned user into UserSession and the
 * account into PrefsStore. Half a second later, each opens MainActivity in place of the login
 * screens. loginWithDx sends the caller's DxLoginApi unchanged, while loginWithAccount builds a LoginApi
 * from an encrypted form of the credentials.
 */
package app.login;

import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.DxLoginApi;
import com.melmerio.jackery.http.api.LoginApi;
import com.melmerio.jackery.http.model.HttpData;
import com.melmerio.jackery.ui.common.activity.MainActivity;
import com.melmerio.widget.view.SubmitButton;
import com.hjq.http.listener.HttpCallback;

import app.action.ActionHost;

import okhttp3.Call;

import com.hjq.http.request.PostRequest;

import manager.ActivityStack;

import app.data.PrefsStore;
import app.data.UserSession;

public interface LoginHelper extends ActionHost {

    default void loginWithDx(AppActivity activity, DxLoginApi params, SubmitButton btnCommit) {
        new PostRequest(activity)
                .api(params).request(new HttpCallback<HttpData<DxLoginApi.Bean>>(activity) {
            @Override
            public void onStart(Call call) {
                btnCommit.showProgress();
            }

            @Override
            public void onSucceed(HttpData<DxLoginApi.Bean> data) {
                // A missing response or payload returns before anything is saved, so no navigation
                // happens in that case.
                if (data == null || data.getData() == null) {
                    return;
                }
                DxLoginApi.Bean profile = data.getData();

                UserSession.saveUserInfo(new UserSession.UserInfo(
                        profile.userId,
                        profile.account,
                        profile.appUserName,
                        profile.mqttPassWord,
                        profile.nickname,
                        profile.mobPhone,
                        profile.avatar));
                // This flow stores mobPhone as the remembered account, while loginWithAccount stores
                // account.
                PrefsStore.setUserAccount(profile.mobPhone);

                btnCommit.showSucceed(true);
                // Navigation is deferred 500 ms through ActionHost.postDelayed, after the button
                // has already switched to its success state.
                postDelayed(() -> openMainActivity(activity), 500);
            }

            @Override
            public void onFail(Exception e) {
                // The base HttpCallback failure handling runs before the button shows its error
                // state.
                super.onFail(e);
                btnCommit.showError(2000);
            }
        });
    }

    /** 登录 */
    default void loginWithAccount(AppActivity activity, LoginApi.LoginBean params, SubmitButton btnCommit) {
        // A new random key is made on every call; it encrypts the bean, and the key itself is
        // passed through encryptWithRsa, so both results travel together in one LoginApi.
        String keyForAes = UserSession.createRandomKey();
        String aesBean = LoginApi.LoginBean.encryptBeanWithAes(params, keyForAes);
        LoginApi loginApi = new LoginApi()
                .setAesEncryptData(aesBean)
                .setRsaForAesKey(LoginApi.LoginBean.encryptWithRsa(keyForAes));
        new PostRequest(activity)
                .api(loginApi)
                .request(new HttpCallback<HttpData<LoginApi.Bean>>(activity) {
                    @Override
                    public void onStart(Call call) {
                        btnCommit.showProgress();
                    }

                    @Override
                    public void onSucceed(HttpData<LoginApi.Bean> data) {
                        if (data == null || data.getData() == null) {
                            return;
                        }
                        LoginApi.Bean profile = data.getData();

                        UserSession.saveUserInfo(new UserSession.UserInfo(
                                profile.userId,
                                profile.account,
                                profile.username,
                                profile.mqttPassWord,
                                profile.nickname,
                                profile.mobPhone,
                                profile.avatar));
                        // Unlike loginWithDx, the remembered account here is the account field
                        // rather than the phone number.
                        PrefsStore.setUserAccount(profile.account);

                        btnCommit.showSucceed(true);
                        postDelayed(() -> openMainActivity(activity), 500);
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        btnCommit.showError(2000);
                    }
                });
    }

    /**
     * Runs inside the delayed task, so the caller must still be usable 500 ms after success. The
     * caller's class is finished only after MainActivity.start, which keeps the launching activity
     * available as the context for start.
     */
    static void openMainActivity(AppActivity activity) {
        ActivityStack.getInstance().finishAllActivities(activity.getClass());
        MainActivity.start(activity);
        ActivityStack.getInstance().finishActivity(activity.getClass());
    }
}
