package com.zalnetor.mine.module.aprs.utils;

import java.io.Serializable;

/**
 * A station address: a call of up to six characters and an SSID of 0 to 15, written "CALL-SSID"
 * (no suffix for SSID 0) in text and as seven shifted bytes in an AX.25 frame.
 */
public class Callsign implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String callsign;
	private final String ssid;

	public Callsign(String strCall) {
		int dash = strCall.indexOf('-');
		if (dash < 0) {
			callsign = strCall.trim();
			ssid = "";
		} else {
			callsign = strCall.substring(0, dash).trim();
			ssid = strCall.substring(dash + 1).trim();
		}
	}

	/**
	 * Reads the AX.25 address field at start: six characters shifted left by one bit, then the
	 * SSID in bits 1 to 4 of the seventh byte.
	 */
	public Callsign(byte[] rawCallsign, int start) {
		StringBuilder call = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			char c = (char) ((rawCallsign[start + i] & 0xff) >> 1);
			if (c != ' ')
				call.append(c);
		}
		callsign = call.toString();
		int number = (rawCallsign[start + 6] >> 1) & 0x0f;
		ssid = number == 0 ? "" : String.valueOf(number);
	}

	@Override
	public String toString() {
		return ssid.isEmpty() || ssid.equals("0") ? callsign : callsign + "-" + ssid;
	}

	/**
	 * The seven address bytes; the extension and has-been-repeated bits are left clear. A call
	 * longer than six characters or an SSID outside 0 to 15 cannot be written.
	 */
	public byte[] toAX25() throws IllegalArgumentException {
		int number = 0;
		if (!ssid.isEmpty()) {
			try {
				number = Integer.parseInt(ssid);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("SSID is not a number: " + this);
			}
		}
		if (callsign.length() > 6 || number < 0 || number > 15)
			throw new IllegalArgumentException("Not an AX.25 address: " + this);
		byte[] result = new byte[7];
		for (int i = 0; i < 6; i++) {
			char c = i < callsign.length() ? callsign.charAt(i) : ' ';
			result[i] = (byte) (c << 1);
		}
		result[6] = (byte) (0x60 | (number << 1));
		return result;
	}
}
