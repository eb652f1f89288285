/*
 * Displays one battery pack in a bottom-anchored, non-cancelable dialog. It shows the serial as
 * title, the charge as text and progress bar, input and output wattage with green or grey icons, a
 * fault image and an optional upgrade button. bindViews finds every view once during construction,
 * and bindBatteryPack then fills them from a BatteryPackBody. The upgrade button opens
 * FirmwareUpgradeActivity with the device serial from setDeviceSn and the bound pack's serial, so
 * both should be set before the user can tap it.
 */
package app.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.melmerio.base.BaseActivity;
import com.melmerio.base.BaseDialog;
import com.melmerio.control.device.bean.body.BatteryPackBody;
import com.melmerio.dx2.R;
import com.melmerio.jackery.ui.activity.device.FirmwareUpgradeActivity;

import anim.AnimAction;

/**
 * 电池包弹窗
 */
public class PowerPackDialogs {
    public static final class PowerPackDialog extends BaseDialog.Builder<PowerPackDialog> {
        /**
         * Last pack passed to bindBatteryPack. It is null until then, and onClick dereferences it.
         */
        public BatteryPackBody batteryPack;
        public AppCompatTextView electricityText;
        public AppCompatImageView faultImage;
        public String deviceSn;
        public AppCompatTextView ipIconText;
        public AppCompatTextView ipText;
        public AppCompatTextView opIconText;
        public AppCompatTextView opText;
        public ProgressBar progressBar;
        /**
         * Only one progress animator is kept, and starting a new animation cancels a running one
         * first.
         */
        public ValueAnimator progressAnimator;
        public AppCompatTextView titleText;
        public AppCompatImageButton upgradeButton;
        /**
         * Loaded from the device_fault_code array on the first bind and reused afterwards. A
         * pack's ec value indexes into it.
         */
        public TypedArray faultCodes;

        public PowerPackDialog(Context context) {
            super(context);
            setContentView(R.layout.dialog_power_pack);
            // Must run before any setter, because every setter writes to the view fields assigned
            // here.
            bindViews();
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            setCancelable(false);
            setGravity(Gravity.BOTTOM);
        }

        private void onCloseClick(View view) {
            dismiss();
        }

        private void updateProgress(ValueAnimator animator) {
            // The animator is always created by ofInt, so its animated value is always an Integer.
            progressBar.setProgress(((Integer) animator.getAnimatedValue()).intValue());
        }

        public String getPackSn() {
            // Returns an empty string while no pack has been bound.
            return this.batteryPack != null ? this.batteryPack.deviceSn : "";
        }

        public final void bindViews() {
            this.titleText = findViewById(R.id.title);
            this.electricityText = findViewById(R.id.ele_tv);

            findViewById(R.id.close_iv).setOnClickListener(new CloseClickListener(this));

            this.faultImage = findViewById(R.id.fault_iv);
            this.progressBar = findViewById(R.id.progress_bar);
            this.ipText = findViewById(R.id.ip_tv);
            this.opText = findViewById(R.id.op_tv);
            this.ipIconText = findViewById(R.id.ip_tv_ic);
            this.opIconText = findViewById(R.id.op_tv_ic);
            this.upgradeButton = findViewById(R.id.upgrade);
            // Routes the upgrade button to this builder's onClick; the close icon uses its own
            // listener instead.
            this.upgradeButton.setOnClickListener(this);
        }

        public final void startProgressAnimation(int progress) {
            // Zero or negative levels start nothing and leave the bar, and any animation already
            // running, untouched.
            if (progress <= 0) {
                return;
            }
            // Clamped so the bar never animates past 100; for example, 150 animates from 0 to 100.
            if (progress > 100) {
                progress = 100;
            }
            // Cancelling first keeps two animators from writing to the same bar.
            if (this.progressAnimator != null && this.progressAnimator.isRunning()) {
                this.progressAnimator.cancel();
            }
            this.progressAnimator = ValueAnimator.ofInt(0, progress).setDuration(2000L);
            this.progressAnimator.setRepeatMode(ValueAnimator.RESTART);
            this.progressAnimator.setRepeatCount(ValueAnimator.INFINITE);
            this.progressAnimator.addUpdateListener(animation -> {
                updateProgress(animation);
            });
            this.progressAnimator.start();
        }

        public PowerPackDialog setBatteryLevel(int level, boolean animate) {
            // The label shows the level exactly as given, for example 85%, whichever path then
            // draws the bar.
            this.electricityText.setText(level + "%");
            if (animate) {
                startProgressAnimation(level);
            } else {
                // Without the repeating animation, the bar goes straight to the level; the true
                // flag asks ProgressBar to animate that single change.
                this.progressBar.setProgress(level, true);
            }
            return this;
        }

        public PowerPackDialog bindBatteryPack(BatteryPackBody batteryPackBody) {
            // The pack must not be null, because its fields are read immediately, starting with rb
            // as the charge level.
            this.batteryPack = batteryPackBody;
            setBatteryLevel(batteryPackBody.rb, false);
            this.titleText.setText(this.batteryPack.deviceSn);
            // Each icon turns green only for a strictly positive wattage; zero or negative shows
            // grey.
            if (this.batteryPack.ip > 0) {
                this.ipIconText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.charging_sign_green), null, null, null);
            } else {
                this.ipIconText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.charging_sign_grey), null, null, null);
            }
            if (this.batteryPack.op > 0) {
                this.opIconText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.charging_sign_green), null, null, null);
            } else {
                this.opIconText.setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.drawable.charging_sign_grey), null, null, null);
            }
            this.ipText.setText(this.batteryPack.ip + "W");
            this.opText.setText(this.batteryPack.op + "W");
            if (this.faultCodes == null) {
                this.faultCodes = getResources().obtainTypedArray(R.array.device_fault_code);
            }
            int faultCode = this.batteryPack.ec;
            // Codes outside the array leave the fault image as it was. For a five-entry array, ec
            // of 5 or -1 changes nothing.
            if (faultCode >= 0 && faultCode < this.faultCodes.length()) {
                this.faultImage.setImageResource(this.faultCodes.getResourceId(this.batteryPack.ec, 0));
                // Visibility depends only on whether ec is zero.
                this.faultImage.setVisibility(this.batteryPack.ec == 0 ? View.GONE : View.VISIBLE);
            }
            // Recomputed on every bind, so rebinding a pack that no longer needs an upgrade
            // changes the button again.
            this.upgradeButton.setVisibility(this.batteryPack.isFirmwareUpgrade ? View.VISIBLE : View.GONE);
            return this;
        }

        public PowerPackDialog setDeviceSn(String deviceSn) {
            this.deviceSn = deviceSn;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Only the upgrade id is handled here.
            if (view.getId() == R.id.upgrade) {
                FirmwareUpgradeActivity.start((BaseActivity) getActivity(), this.deviceSn, this.batteryPack.deviceSn);
                // The upgrade activity is started from getActivity cast to BaseActivity, and only
                // then is the dialog dismissed.
                dismiss();
            }
        }
    }
}
