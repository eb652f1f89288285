/*
 * Turns each device setting or query into a command sent through the base controller's channel.
 * Every public method follows the same steps: it asks the base class for a token with send or
 * sendWithTimeout, passing a numeric code and the caller's listener. Only when a token comes back
 * does it have the DeviceCommandSender build the payload and hand token and payload to
 * sendByChannel. init must run first, because it creates both the listener object and the command
 * builder; command stays null until then.
 */
package com.melmerio.jackery.controller

import com.melmerio.jackery.app.AppActivity
import device.DeviceListener
import p9.DeviceCommandSender
import listener.ActivityCallback
import listener.DeviceCommandListener

/**
 * 设置控制
 *
 */
class DeviceSettingController(activity: AppActivity<*>?) : BaseDeviceController(activity) {
    /**
     * Builder for outgoing payloads, bound to the bleController and device serial given at init;
     * null until init has run.
     */
    @JvmField
    var command: DeviceCommandSender? = null

    override fun init(
        devSn: String,
        modelCode: Int,
        bindKey: Int,
        devState: Int,
        listener: ActivityCallback
    ) {
        // Assigned before super.init, so the listener already exists while the base initialization
        // runs.
        deviceListener =
            DeviceListener(activity, this)
        super.init(devSn, modelCode, bindKey, devState, listener)
        // Built after super.init, so it takes the bleController as it stands once base
        // initialization is done.
        command = DeviceCommandSender(bleController, devSn)
    }

    /**
     * Unlike the setters, this uses sendWithTimeout with code 254 and an explicit timeout of
     * 30000, and the payload is built without the token. Returns true once the command is handed
     * to the channel. Returns false when no token was issued, and then nothing is built or sent.
     */
    override fun queryWifiList(listener: DeviceCommandListener): Boolean {
        val token = sendWithTimeout(
            DeviceCommandSender.WIFI_LIST,
            listener,
            30000
        )
        if (token != null) {
            val command = this.command?.buildWifiListQuery()
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 发送带密码的命令
     *
     * @param ssid ssid
     * @param password 密码
     * @param listener 回调
     */
    override fun sendWifiConfig(ssid: String, password: String, listener: DeviceCommandListener): Boolean {
        // Same pattern as queryWifiList with code 253 and a longer timeout of 100000; ssid and
        // password go only into the payload from buildWifiConfigCommand.
        val token = sendWithTimeout(
            DeviceCommandSender.WIFI_CONFIG,
            listener,
            100000
        )
        if (token != null) {
            val command = this.command?.buildWifiConfigCommand(ssid, password)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置AC电开关
     *
     * @param isOpen 开关
     * @param listener 回调
     */
    fun setAcSwitch(isOpen: Boolean, listener: DeviceCommandListener?): Boolean {
        // Setters use plain send with their own code (5 here) and, unlike the queries, pass the
        // token into the builder so the payload carries it. A null token means false and no
        // payload.
        val token = send(DeviceCommandSender.AC_SWITCH, listener)
        if (token != null) {
            val command = this.command?.buildAcSwitchCommand(token, isOpen)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置DC电开关
     *
     * @param isOpen 开关
     * @param listener 回调
     */
    fun setDcSwitch(isOpen: Boolean, listener: DeviceCommandListener?): Boolean {
        // Code 6; same flow as setAcSwitch.
        val token = send(DeviceCommandSender.DC_SWITCH, listener)
        if (token != null) {
            val command = this.command?.buildDcSwitchCommand(token, isOpen)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置车充输出开关
     *
     * @param isOpen 开关
     * @param listener 回调
     */
    fun setCarOutput(isOpen: Boolean, listener: DeviceCommandListener?): Boolean {
        // Code 15; same flow as setDcSwitch, for the car (12 V) output.
        val token = send(DeviceCommandSender.CAR_SWITCH, listener)
        if (token != null) {
            val command = this.command?.buildCarSwitchCommand(token, isOpen)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置灯的模式
     *
     * @param lightModel 灯模式
     * @param listener 回调
     */
    fun setLightMode(lightModel: Int, listener: DeviceCommandListener?): Boolean {
        // Code 7; lightModel goes into the payload without any range check here.
        val token = send(DeviceCommandSender.LIGHT_MODE, listener)
        if (token != null) {
            val command = this.command?.buildLightModeCommand(token, lightModel)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置USB开关
     *
     * @param isOpen 开关
     * @param listener 回调
     */
    fun setUsbSwitch(isOpen: Boolean, listener: DeviceCommandListener?): Boolean {
        val token = send(DeviceCommandSender.USB_SWITCH, listener)
        if (token != null) {
            val command = this.command?.buildUsbSwitchCommand(token, isOpen)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置电源开关，开机或者关机
     *
     * @param isOpen 开关
     * @param listener 回调
     */
    fun setPowerSwitch(isOpen: Boolean, listener: DeviceCommandListener?): Boolean {
        // Code 1; switching on and switching off go through the same builder, told apart only by
        // isOpen.
        val token = send(DeviceCommandSender.POWER_SWITCH, listener)
        if (token != null) {
            val command = this.command?.buildPowerSwitchCommand(token, isOpen)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置旁路开关
     *
     * @param isOpen 开关
     * @param listener 回调
     */
    fun setBypassSwitch(isOpen: Boolean, listener: DeviceCommandListener?): Boolean {
        val token = send(DeviceCommandSender.BYPASS_SWITCH, listener)
        if (token != null) {
            val command = this.command?.buildBypassSwitchCommand(token, isOpen)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置节能开关
     *
     * @param isOpen 开关
     * @param listener 回调
     */
    fun setEcoSwitch(isOpen: Boolean, listener: DeviceCommandListener?): Boolean {
        val token = send(DeviceCommandSender.ECO_SWITCH, listener)
        if (token != null) {
            val command = this.command?.buildEcoSwitchCommand(token, isOpen)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置设备息屏时间
     *
     * @param screenTime 息屏时间
     * @param listener 回调
     */
    fun setScreenTime(screenTime: Int, listener: DeviceCommandListener?): Boolean {
        val token = send(DeviceCommandSender.SCREEN_TIME, listener)
        if (token != null) {
            val command = this.command?.buildScreenTimeCommand(token, screenTime)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * Queries use codes 249, 252 and 251 and build their payload without the token, as queryWifiList
     * does; the return value only tells whether the request was issued.
     */
    fun queryInfo(listener: DeviceCommandListener?): Boolean {
        val token = send(DeviceCommandSender.QUERY_INFO, listener)
        if (token != null) {
            val command = this.command?.buildInfoQuery()
            sendByChannel(token, command)
            return true
        }
        return false
    }

    fun queryState(listener: DeviceCommandListener?): Boolean {
        val token = send(DeviceCommandSender.QUERY_STATE, listener)
        if (token != null) {
            val command = this.command?.buildStateQuery()
            sendByChannel(token, command)
            return true
        }
        return false
    }

    fun queryBatteryPack(listener: DeviceCommandListener?): Boolean {
        val token = send(DeviceCommandSender.QUERY_BATTERY_PACK, listener)
        if (token != null) {
            val command = this.command?.buildBatteryPackQuery()
            sendByChannel(token, command)
            return true
        }
        return false
    }

    fun queryConfig(listener: DeviceCommandListener?): Boolean {
        val token = send(DeviceCommandSender.QUERY_CONFIG, listener)
        if (token != null) {
            val command = this.command?.buildConfigQuery()
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置自动关机时间
     *
     * @param autoShutdownTime 关机时间
     * @param listener 回调
     */
    fun setAutoShutdownTime(autoShutdownTime: Int, listener: DeviceCommandListener?): Boolean {
        // Code 9; the time value is passed through as given.
        val token = send(DeviceCommandSender.AUTO_SHUTDOWN, listener)
        if (token != null) {
            val command = this.command?.buildAutoShutdownCommand(token, autoShutdownTime)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置电池模式
     *
     * @param batteryModel 电池模式
     * @param listener 回调
     */
    fun setBatteryMode(batteryModel: Int, listener: DeviceCommandListener?): Boolean {
        val token = send(DeviceCommandSender.BATTERY_MODE, listener)
        if (token != null) {
            val command = this.command?.buildBatteryModeCommand(token, batteryModel)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置充电模式
     *
     * @param chargeModel 充电模式
     * @param listener 回调
     */
    fun setChargeMode(chargeModel: Int, listener: DeviceCommandListener?): Boolean {
        // Code 10, while setBatteryMode above uses 11: the codes are not in method order, so check
        // the code when adding or moving a setter.
        val token = send(DeviceCommandSender.CHARGE_MODE, listener)
        if (token != null) {
            val command = this.command?.buildChargeModeCommand(token, chargeModel)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置节能时间
     *
     * @param energySavingTime 节能时间
     * @param listener 回调
     */
    fun setEnergySavingTime(energySavingTime: Int, listener: DeviceCommandListener?): Boolean {
        val token = send(DeviceCommandSender.ENERGY_SAVING, listener)
        if (token != null) {
            val command = this.command?.buildEnergySavingCommand(token, energySavingTime)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置快充模式
     *
     * @param superChargeModel 快充模式
     * @param listener 回调
     */
    fun setSuperChargeMode(superChargeModel: Int, listener: DeviceCommandListener?): Boolean {
        val token = send(DeviceCommandSender.SUPER_CHARGE_MODE, listener)
        if (token != null) {
            val command = this.command?.buildSuperChargeModeCommand(token, superChargeModel)
            sendByChannel(token, command)
            return true
        }
        return false
    }

    /**
     * 设置快充等级
     *
     * @param superChargeLevel 快充等级
     * @param listener 回调
     */
    fun setSuperChargeLevel(superChargeLevel: Int, listener: DeviceCommandListener?): Boolean {
        // Code 14; the level is handed to buildSuperChargeLevelCommand.
        val token = send(DeviceCommandSender.SUPER_CHARGE_LEVEL, listener)
        if (token != null) {
            val command = this.command?.buildSuperChargeLevelCommand(token, superChargeLevel)
            sendByChannel(token, command)
            return true
        }
        return false
    }
}
