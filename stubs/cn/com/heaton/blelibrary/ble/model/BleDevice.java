// Stand-in for Android-BLE's BleDevice (cn.com.heaton.blelibrary.ble, not served by any registry):
// a remote device seen in a scan, with its connection state.
package cn.com.heaton.blelibrary.ble.model;

public class BleDevice {
    static final int DISCONNECTED = 0;
    static final int CONNECTING = 1;
    static final int CONNECTED = 2;

    private final String bleAddress;
    private String bleName;
    private int state = DISCONNECTED;

    public BleDevice(String bleAddress, String bleName) {
        this.bleAddress = bleAddress;
        this.bleName = bleName;
    }

    public String getBleName() {
        return bleName;
    }

    public String getBleAddress() {
        return bleAddress;
    }

    public boolean isConnected() {
        return state == CONNECTED;
    }

    public boolean isDisconnected() {
        return state == DISCONNECTED;
    }

    /** Kept up to date by Ble. */
    public void setBleName(String bleName) {
        this.bleName = bleName;
    }

    public void setConnecting() {
        state = CONNECTING;
    }

    public void setConnected() {
        state = CONNECTED;
    }

    public void setDisconnected() {
        state = DISCONNECTED;
    }

    @Override
    public String toString() {
        return "BleDevice{" + bleName + " " + bleAddress + " state " + state + "}";
    }
}
