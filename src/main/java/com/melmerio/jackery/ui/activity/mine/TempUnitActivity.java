/*
 * Lets the user pick Celsius or Fahrenheit and saves the choice in PrefsStore as soon as it
 * changes, with 1 for Celsius and 2 for Fahrenheit.
 */
package com.melmerio.jackery.ui.activity.mine;

import android.widget.RadioGroup;

import com.melmerio.dx2.R;
import com.melmerio.jackery.app.AppActivity;

import app.binding.TempUnitBinding;

import app.data.AppConstants;
import app.data.PrefsStore;

public class TempUnitActivity extends AppActivity<TempUnitBinding>
    implements RadioGroup.OnCheckedChangeListener {
    @Override
    public TempUnitBinding getViewBinding() {
        return TempUnitBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        (PrefsStore.getTemperatureUnit() == AppConstants.TEMPERATURE_UNIT_CELSIUS
                ? mViewBinding.celsiusRadio
                : mViewBinding.fahrenheitRadio).setChecked(true);
        // The saved unit is applied before the listener is attached, so restoring the choice does
        // not write it back. Any stored value other than 1 shows Fahrenheit.
        mViewBinding.radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int type;
        // Any checked id other than the two known buttons returns without saving.
        if (checkedId == R.id.c_radioButton) {
            type = AppConstants.TEMPERATURE_UNIT_CELSIUS;
        } else if (checkedId == R.id.f_radioButton) {
            type = AppConstants.TEMPERATURE_UNIT_FAHRENHEIT;
        } else {
            return;
        }
        PrefsStore.setTemperatureUnit(type);
    }
}
