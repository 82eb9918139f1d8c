package com.zalnetor.mine.module.aprs;

/**
 * An APRS event on RxBus; its tag tells what happened or what is asked for.
 */
public class AprsRxBean {
    /** The beacon timer fired: send the own position. */
    public static final String TAG_SEND_MESSAGE = "aprs_send_message";
    /** The user asked to send the own position to APRS-IS. */
    public static final String TAG_CLICK_SEND_MESSAGE = "aprs_click_send_message";
    /** A connect attempt has an answer: the settings screen closes its waiting dialog. */
    public static final String TAG_DISMISS_SETTING = "aprs_dismiss_setting";
    /** The APRS-IS packet list changed. */
    public static final String TAG_IS_UPDATE = "aprs_is_update";
    /** The packet list received from the Bluetooth TNC changed. */
    public static final String TAG_KISS_UPDATE = "aprs_kiss_update";
    /** Log in to APRS-IS with the saved settings. */
    public static final String TAG_SOCKET_CONNECT = "aprs_socket_connect";
    /** The beacon interval changed. */
    public static final String TAG_UPDATE_TIME = "aprs_update_time";
    /** The own symbol or SSID changed. */
    public static final String TAG_UPDATE_SYMBOL = "aprs_update_symbol";
    /** Position sharing was switched on or off. */
    public static final String TAG_IS_SHARE = "aprs_is_share";
    /** Auto connect was switched: connect or disconnect. */
    public static final String TAG_RESET_SOCKET = "aprs_reset_socket";

    private final String tag;

    public AprsRxBean(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
