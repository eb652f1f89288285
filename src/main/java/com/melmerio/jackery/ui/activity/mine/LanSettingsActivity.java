/*
 * Language picker that builds one radio button per AppLanguage value and checks the current
 * choice: auto when following the system, otherwise the saved locale. Each change is applied at
 * once through LocaleUtils. The restart flag records whether the final choice differs from the
 * locale in effect when the screen opened. On back, MainActivity is restarted on MineFragment if
 * it does.
 */
package com.melmerio.jackery.ui.activity.mine;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;
import com.melmerio.jackery.ui.common.activity.MainActivity;
import com.melmerio.jackery.ui.common.fragment.MineFragment;

import app.binding.LanSettingsBinding;
import app.data.AppLanguage;

import com.hjq.language.MultiLanguages;

import java.util.Locale;

/**
 * 语言设置页面
 */
public class LanSettingsActivity extends AppActivity<LanSettingsBinding> implements RadioGroup.OnCheckedChangeListener {

    /**
     * Read in onBackPressed; it ends as true only when the last chosen locale differs from
     * mLocale.
     */
    private boolean restart = false;
    /**
     * Locale in effect when the screen opened, used as the baseline for every later comparison.
     */
    private Locale mLocale;

    @Override
    public void initView() {
        for (AppLanguage language : AppLanguage.values()) {
            AppCompatRadioButton radioButton = (AppCompatRadioButton) getLayoutInflater().inflate(R.layout.radio_button_item, null);
            radioButton.setText(getResources().getString(language.getLanString()));
            // The view id lets tabGroup.check and checkedId map back to an AppLanguage. The
            // matching tag lets the auto button be found again with findViewWithTag.
            radioButton.setId(language.getViewId());
            radioButton.setTag(language.getViewId());
            radioButton.setLayoutParams(new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mViewBinding.tabGroup.addView(radioButton);
        }

        if (MultiLanguages.isSystemLanguage()) {
            mLocale = MultiLanguages.getSystemLanguage();
            mViewBinding.tabGroup.check(AppLanguage.AUTO.getViewId());
        } else {
            mLocale = MultiLanguages.getAppLanguage();
            mViewBinding.tabGroup.check(AppLanguage.getViewId(mLocale));
        }

        Log.i("Locale", "lan= " + mLocale.getLanguage() + " LanguageTag = " + mLocale.toLanguageTag());

        // The listener is attached after the initial check, so opening the screen does not trigger
        // a locale switch.
        mViewBinding.tabGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public LanSettingsBinding getViewBinding() {
        return LanSettingsBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        Locale locale = AppLanguage.getLocale(checkedId);
        if (locale == null) {
            // A null locale from getLocale is treated as the follow-system choice.
            restart = MultiLanguages.clearAppLanguage(this);
        } else {
            restart = MultiLanguages.setAppLanguage(this, locale);
        }

        if (restart) {
            // After a switch that reports true, the title and the auto label are read from
            // resources again.
            setTitle(getResources().getString(R.string.language_set));
            RadioButton viewWithTag = mViewBinding.tabGroup.findViewWithTag(AppLanguage.AUTO.getViewId());
            viewWithTag.setText(getResources().getString(R.string.follow_sys_lan));
        }

        // This replaces the switch result. Example: the screen opens in a German locale, the user
        // picks English and then German again, so the tags match and restart becomes false.
        if (mLocale != null){
            boolean sameLocale;
            if (locale == null){
                // For the auto choice, the original locale is compared with the freshly loaded
                // system locale.
                sameLocale = mLocale.toLanguageTag().equals(MultiLanguages.getSystemLanguage().toLanguageTag());
            }else {
                sameLocale = mLocale.toLanguageTag().equals(locale.toLanguageTag());
            }
            restart = !sameLocale;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (restart) {
            // Runs after the default back handling, which closes this screen; it reopens the main
            // screen on MineFragment.
            MainActivity.reStart(this, MineFragment.class);
        }
    }
}
