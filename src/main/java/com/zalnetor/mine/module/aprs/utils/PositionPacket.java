package com.zalnetor.mine.module.aprs.utils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * A position report: '!' or '=' followed by the position, or '/' or '@' followed by a seven
 * character timestamp and the position; the position is uncompressed (19 characters) or
 * compressed (13 characters), and the rest is the comment.
 */
public class PositionPacket extends InformationField implements Serializable {

	private static final long serialVersionUID = 1L;
	private final Position position;

	public PositionPacket(Position position, String comment) {
		this.position = position;
		this.comment = comment;
		this.dataTypeIdentifier = '!';
	}

	public PositionPacket(byte[] rawBytes) throws Exception {
		super(rawBytes);
		int start = dataTypeIdentifier == '/' || dataTypeIdentifier == '@' ? 8 : 1;
		if (rawBytes.length <= start)
			throw new Exception("Position report without a position");
		int length;
		if (rawBytes[start] >= '0' && rawBytes[start] <= '9') {
			position = PositionParser.parseUncompressed(rawBytes, start);
			length = 19;
		} else {
			position = PositionParser.parseCompressed(rawBytes, start);
			length = 13;
		}
		int end = Math.min(rawBytes.length, start + length);
		comment = new String(rawBytes, end, rawBytes.length - end, StandardCharsets.UTF_8).trim();
	}

	public Position getPosition() {
		return position;
	}

	@Override
	public String toString() {
		// Parsed reports give back their raw text, built ones are written uncompressed.
		if (rawBytes != null)
			return super.toString();
		return dataTypeIdentifier + position.toString() + comment;
	}
}
