package com.zalnetor.mine.module.aprs.utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A named report with a position that a station sends for something else, live or killed; the
 * base of ItemPacket.
 */
public class ObjectPacket extends InformationField implements Serializable {

	private static final long serialVersionUID = 1L;
	protected String objectName;
	protected boolean live = true;
	protected Position position;

	protected ObjectPacket() {
	}

	public ObjectPacket(String objectName, boolean live, Position position, String comment) {
		this.objectName = objectName;
		this.live = live;
		this.position = position;
		this.comment = comment;
		this.dataTypeIdentifier = ';';
	}

	@Override
	public String toString() {
		// ';', the name in nine characters, '*' live or '_' killed, the UTC day, hour and minute,
		// the position uncompressed and the comment.
		SimpleDateFormat timestamp = new SimpleDateFormat("ddHHmm'z'", Locale.US);
		timestamp.setTimeZone(TimeZone.getTimeZone("UTC"));
		return ";" + String.format(Locale.US, "%-9s", objectName) + (live ? "*" : "_")
				+ timestamp.format(new Date()) + position + comment;
	}
}
