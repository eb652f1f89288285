package com.melmerio.control.device.bean.body;

import java.io.Serializable;

/** One extra battery pack: serial, charge %, input and output W, fault index, upgrade flag. */
public class BatteryPackBody implements Serializable {
    public String deviceSn;
    public int rb;
    public int ip;
    public int op;
    public int ec;
    public boolean isFirmwareUpgrade;
}
