package com.melmerio.control.bean;

import listener.DeviceCommandListener;

/** A pending command: its timeout task, the caller's listener and the timeout in ms. */
public class ControlListenerBean {
    private final Runnable timeoutTask;
    private final DeviceCommandListener listener;
    private final int timeout;

    public ControlListenerBean(Runnable timeoutTask, DeviceCommandListener listener, int timeout) {
        this.timeoutTask = timeoutTask;
        this.listener = listener;
        this.timeout = timeout;
    }

    public Runnable getTimeoutTask() {
        return timeoutTask;
    }

    public DeviceCommandListener getListener() {
        return listener;
    }

    public int getTimeout() {
        return timeout;
    }
}
