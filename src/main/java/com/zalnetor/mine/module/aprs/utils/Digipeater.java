/*
 * Models one AX.25 digipeater hop as a Callsign plus a used flag. It reads text, where '*' marks
 * the hop as used, or a raw address field, where the flag is the top bit of the SSID byte.
 * toString and toAX25 write the flag back in those same two forms.
 */
package com.zalnetor.mine.module.aprs.utils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An AX.25 Digipeater.
 *
 */
public class Digipeater extends Callsign implements Serializable{

	private static final long serialVersionUID = 1L;
	private boolean used;
	
	public Digipeater(String strCall) {
		// Strips every '*' before the callsign is parsed, and a '*' anywhere sets used, so
		// "WIDE1-1*" becomes WIDE1-1, used.
		super(strCall.replaceAll("\\*", ""));
		if (strCall.indexOf("*") >= 0)
			setUsed(true);
	}
	
	public Digipeater(byte [] rawCallsignRepeater, int start) {
		super(rawCallsignRepeater, start);
		// Byte start+6 is the SSID byte of the 7-byte address; its 0x80 bit is the
		// has-been-repeated flag.
		this.used = (rawCallsignRepeater[start + 6] & 0x80) == 0x80;
	}

	/**
	 * With includeFirst false only the first entry is skipped; empty entries are always dropped. For
	 * example "A,B" gives just B.
	 */
	public static ArrayList<Digipeater> parseList(String digipeaters, boolean includeFirst) {
	    String[] split = digipeaters.split(",");
		ArrayList<Digipeater> parsed = new ArrayList<Digipeater>();
	    for (String string : split) {
	        string = string.trim();
	        if (string.length() > 0 && includeFirst) {
	            parsed.add(new Digipeater(string));
	        }
	        includeFirst = true;
	    }
	    return parsed;
	}

	public boolean isUsed() {
		return used;
	}

	public void setUsed(boolean used) {
		this.used = used;
	}
	
	@Override
	public String toString() {
		return super.toString() + (isUsed() ? "*" : "");
	}
	@Override
	public byte[] toAX25() throws IllegalArgumentException {
		byte [] result = super.toAX25();
		// Only ORs the flag in, so an unused hop keeps whatever bit 7 the base encoding set.
		result[6] |= (isUsed() ? 0x80 : 0x00);
		return result;
	}
	
}
