package com.zalnetor.pocsdk.bean;

/**
 * Transport connection state posted on the EventBus by NewMessageReceiver: status 100 connected
 * (errCode 1 after a reset, 2 after a reload), 102 disconnected, 103 failed.
 */
public class ConnectStatusMessage {
    public static final int STATUS_CONNECTED = 100;
    public static final int STATUS_DISCONNECTED = 102;
    public static final int STATUS_FAILED = 103;

    public int status;
    public int errCode;
    public Object msgObj;

    public ConnectStatusMessage(int status) {
        this.status = status;
    }

    public boolean isInstruConnected() {
        return status == STATUS_CONNECTED;
    }

    public boolean isInstruDisconnected() {
        return status == STATUS_DISCONNECTED;
    }

    public boolean isInstruTimeOut() {
        return status == STATUS_FAILED;
    }

    public boolean isConnectionReset() {
        return isInstruConnected() && errCode == 1;
    }

    public boolean isConnectionReload() {
        return isInstruConnected() && errCode == 2;
    }
}
