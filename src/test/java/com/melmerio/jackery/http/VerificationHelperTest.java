package com.melmerio.jackery.http;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.http.api.CheckVerificationCodeApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.binding.StatusLayoutBinding;
import app.login.VerificationHelper;
import standin.http.ApiStandIn;

/** A screen sends a code through VerificationHelper; a wrong code is refused, the sent one passes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerificationHelperTest {

    /**
     * Each callback writes one field on the main looper: sentTo on a successful send, checked and
     * refused count the check results.
     */
    public static final class CodeScreen extends AppActivity<StatusLayoutBinding> implements VerificationHelper {
        String sentTo;
        int checked;
        int refused;

        @Override
        public StatusLayoutBinding getViewBinding() {
            return StatusLayoutBinding.inflate(getLayoutInflater());
        }

        @Override
        public void initView() {}

        @Override
        public void initData() {}

        @Override
        public void onSendVerificationCodeSuccess(String account) {
            sentTo = account;
        }

        @Override
        public void onCheckVerificationCodeSuccess() {
            checked++;
        }

        @Override
        public void onCheckVerificationCodeFailed() {
            refused++;
        }
    }

    @Test
    public void aSentCodeIsCheckedAndAWrongOneRefused() throws Exception {
        ApiStandIn standIn = ApiTestSupport.start();
        CodeScreen screen = Robolectric.buildActivity(CodeScreen.class).setup().get();
        String email = "check@example.com";

        screen.sendVerificationCode(screen, "email", "register", email, false);
        ApiTestSupport.await(() -> screen.sentTo != null);
        String code = standIn.getCode(email, "register");

        // Putting a "0" in front gives a string that differs from the sent code, whatever its
        // digits, so this check has to fail.
        screen.checkVerificationCode(screen, new CheckVerificationCodeApi("", email, "0" + code, "register"), false);
        ApiTestSupport.await(() -> screen.refused == 1);
        screen.checkVerificationCode(screen, new CheckVerificationCodeApi("", email, code, "register"), false);
        ApiTestSupport.await(() -> screen.checked == 1);
        // refused is still 1 after the right code passed, so the right code did not also report a
        // failure.
        assertEquals(1, screen.refused);
    }
}
