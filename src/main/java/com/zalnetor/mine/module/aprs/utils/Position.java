package com.zalnetor.mine.module.aprs.utils;

import java.io.Serializable;
import java.util.Locale;

/**
 * A position in decimal degrees with its APRS symbol (table and code) and position ambiguity, the
 * number of trailing minute digits left blank (0 to 4).
 */
public class Position implements Serializable {

	private static final long serialVersionUID = 1L;
	private final double latitude;
	private final double longitude;
	private int positionAmbiguity;
	private final char symbolTable;
	private final char symbolCode;

	public Position(double lat, double lon, int posAmb, char st, char sc) {
		this.latitude = lat;
		this.longitude = lon;
		this.positionAmbiguity = posAmb;
		this.symbolTable = st;
		this.symbolCode = sc;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setPositionAmbiguity(int positionAmbiguity) {
		this.positionAmbiguity = positionAmbiguity;
	}

	public char getSymbolTable() {
		return symbolTable;
	}

	public char getSymbolCode() {
		return symbolCode;
	}

	/**
	 * The uncompressed form, e.g. 49.0583, -72.0292 with symbol "/-" gives "4903.50N/07201.75W-".
	 */
	@Override
	public String toString() {
		return blank(degreesMinutes(latitude, 2, latitude < 0 ? 'S' : 'N')) + symbolTable
				+ blank(degreesMinutes(longitude, 3, longitude < 0 ? 'W' : 'E')) + symbolCode;
	}

	private static String degreesMinutes(double value, int degreeDigits, char hemisphere) {
		// Rounded to hundredths of a minute first, so 59.999' carries into the next degree.
		long hundredths = Math.round(Math.abs(value) * 6000);
		return String.format(Locale.US, "%0" + degreeDigits + "d%02d.%02d%c",
				hundredths / 6000, hundredths % 6000 / 100, hundredths % 100, hemisphere);
	}

	private String blank(String text) {
		char[] chars = text.toCharArray();
		// The digits blanked from the right: hundredths, tenths, then the minutes' units and tens.
		int[] digits = {chars.length - 2, chars.length - 3, chars.length - 5, chars.length - 6};
		for (int i = 0; i < Math.min(positionAmbiguity, 4); i++)
			chars[digits[i]] = ' ';
		return new String(chars);
	}
}
