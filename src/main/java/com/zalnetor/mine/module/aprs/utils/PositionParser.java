package com.zalnetor.mine.module.aprs.utils;

/**
 * Reads the two position formats of the APRS specification. A field that does not fit the format
 * is refused with an Exception.
 */
public class PositionParser {

	/**
	 * "DDMM.mmN" + symbol table + "DDDMM.mmE" + symbol code, 19 characters from start. Blanks
	 * in place of trailing minute digits give the position ambiguity and count as 0.
	 */
	public static Position parseUncompressed(byte[] msg, int start) throws Exception {
		if (msg.length < start + 19)
			throw new Exception("Uncompressed position too short");
		String text = new String(msg, start, 19, "US-ASCII");
		String lat = text.substring(0, 8);
		String lon = text.substring(9, 18);
		int ambiguity = 0;
		for (char c : lat.toCharArray())
			if (c == ' ')
				ambiguity++;
		double latitude = degrees(lat, 2, 'N', 'S', 90);
		double longitude = degrees(lon, 3, 'E', 'W', 180);
		return new Position(latitude, longitude, ambiguity, text.charAt(8), text.charAt(18));
	}

	/**
	 * Symbol table, four base-91 characters of latitude, four of longitude, symbol code, then two
	 * course/speed or range characters and the compression type, 13 characters from start.
	 */
	public static Position parseCompressed(byte[] msg, int start) throws Exception {
		if (msg.length < start + 10)
			throw new Exception("Compressed position too short");
		double y = base91(msg, start + 1);
		double x = base91(msg, start + 5);
		char table = (char) msg[start];
		// A compressed overlay is sent as a-j for the digits 0-9.
		if (table >= 'a' && table <= 'j')
			table = (char) (table - 'a' + '0');
		return new Position(90 - y / 380926, -180 + x / 190463, 0, table, (char) msg[start + 9]);
	}

	private static double degrees(String field, int degreeDigits, char positive, char negative, int limit) throws Exception {
		char hemisphere = field.charAt(field.length() - 1);
		if ((hemisphere != positive && hemisphere != negative) || field.charAt(degreeDigits + 2) != '.')
			throw new Exception("Bad position field: " + field);
		String digits = field.substring(0, field.length() - 1).replace('.', '0').replace(' ', '0');
		for (char c : digits.toCharArray())
			if (c < '0' || c > '9')
				throw new Exception("Bad position field: " + field);
		double minutes = Double.parseDouble(field.substring(degreeDigits, field.length() - 1).replace(' ', '0'));
		double value = Integer.parseInt(field.substring(0, degreeDigits).replace(' ', '0')) + minutes / 60;
		if (minutes >= 60 || value > limit)
			throw new Exception("Position out of range: " + field);
		return hemisphere == negative ? -value : value;
	}

	private static double base91(byte[] msg, int start) throws Exception {
		double value = 0;
		for (int i = start; i < start + 4; i++) {
			if (msg[i] < 33 || msg[i] > 124)
				throw new Exception("Bad compressed position");
			value = value * 91 + (msg[i] - 33);
		}
		return value;
	}
}
