/*
 * Screen with two radio buttons, radioBackup and radioOn, for the ups value of a portable device;
 * it is started with that value as an intent extra. A tap alone never changes the buttons.
 * onCheckedChanged undoes the tap, sends setSuperChargeLevel through the setting controller and shows
 * a dialog. The check marks only move when a DeviceDataChangeEvent reports a new ups value. Every
 * programmatic change detaches the listener first so that it does not fire onCheckedChanged again.
 */
package com.melmerio.jackery.ui.activity.portable

import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import com.melmerio.jackery.app.AppActivity
import com.melmerio.jackery.controller.DeviceControllerManager
import app.binding.UpsSettingsBinding
import event.DeviceDataChangeEvent
import org.greenrobot.eventbus.ThreadMode
import java.util.Optional
import listener.DeviceCommandListener

class UpsSettingsActivity : AppActivity<UpsSettingsBinding>(), CompoundButton.OnCheckedChangeListener,
    DeviceCommandListener {

    companion object {
        @JvmStatic
        fun start(activity: PortableSettingActivity, ups: Int) {
            val intent = Intent(activity, UpsSettingsActivity::class.java)
            intent.putExtra(INTENT_UPS, ups)
            activity.startActivity(intent)
        }

        private const val INTENT_UPS = "ups"
    }

    override fun getViewBinding(): UpsSettingsBinding {
        return UpsSettingsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // A missing extra falls back to 0, which checks radioBackup.
        updateUi(getInt(INTENT_UPS, 0))

    }

    override fun initData() {

    }

    private fun setOnCheckedChangeListener(set: Boolean) {
        val views: Array<CompoundButton> =
            arrayOf(
                mViewBinding.radioBackup,
                mViewBinding.radioOn
            )

        for (v in views) {
            v.setOnCheckedChangeListener(if (set) this else null)
        }
    }


    override fun onCheckedChanged(compoundButton: CompoundButton?, isChecked: Boolean) {
        // Undo the tap with the listener detached so the revert does not re-enter this method; the
        // real state arrives later through onDeviceDataChangeEvent.
        setOnCheckedChangeListener(false)
        compoundButton!!.isChecked = !isChecked
        setOnCheckedChangeListener(true)
        // When no setting controller is present, nothing is sent and the dialog stays hidden.
        val deviceController = Optional.ofNullable(DeviceControllerManager.getInstance().settingController)
        deviceController.ifPresent { controller ->
            if (controller.setSuperChargeLevel(
                    if (compoundButton === mViewBinding.radioBackup) 0 else 1,
                    this
                )
            ) {
                // The dialog appears only if the command was issued; onCommandResponse hides it on
                // success or failure alike.
                showDialog()
            }
        }
    }

    override fun onCommandResponse(timedOut: Boolean, actionId: Int) {
        hideDialog()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceDataChangeEvent(event: DeviceDataChangeEvent) {
        updateUi(event.body.ups)
    }

    private fun updateUi(value: Int) {
        setOnCheckedChangeListener(false)
        // Any value other than 0 or 1 leaves both buttons unchecked.
        mViewBinding.radioBackup.isChecked = value == 0
        mViewBinding.radioOn.isChecked = value == 1
        setOnCheckedChangeListener(true)
    }
}
