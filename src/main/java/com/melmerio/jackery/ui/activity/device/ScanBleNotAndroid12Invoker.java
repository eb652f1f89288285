/*
 * Holds the target activity and join point in state, so around advice can run the pre-Android 12
 * scan body later by calling run.
 */
package com.melmerio.jackery.ui.activity.device;

import org.aspectj.runtime.internal.AroundClosure;

import org.aspectj.lang.JoinPoint;

// Around-advice closure that runs the original pre-Android 12 scan body
public class ScanBleNotAndroid12Invoker extends AroundClosure {
    public ScanBleNotAndroid12Invoker(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        // state[0] is the activity and state[1] the join point. The args passed to run are
        // ignored, and null is returned because the body is void.
        BluetoothScanDeviceActivity.scanBleNotAndroid12_aroundBody2((BluetoothScanDeviceActivity) state[0], (JoinPoint) state[1]);
        return null;
    }
}
