package com.zalnetor.mine.module.aprs;

/**
 * The text lines of the APRS-IS protocol that the screens send.
 */
public class AprsPacket {
    private static final String VERSION = "Walkie 2.1.3";

    /**
     * "CALL-SSID", or the call alone without an SSID.
     */
    public static String formatCallSsid(String callsign, String ssid) {
        return ssid == null || ssid.isEmpty() ? callsign : callsign + "-" + ssid;
    }

    /**
     * The login line, with a range filter around the position, e.g.
     * "user N0CALL-9 pass 12345 vers Walkie 2.1.3 filter r/49.05/-72.03/200".
     */
    public static String formatLogin(String callsign, String ssid, String passcode, String range, String lat, String lon) {
        return "user " + formatCallSsid(callsign, ssid) + " pass " + passcode + " vers " + VERSION
                + " filter r/" + lat + "/" + lon + "/" + range;
    }
}
