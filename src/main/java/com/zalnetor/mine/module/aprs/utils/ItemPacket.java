package com.zalnetor.mine.module.aprs.utils;

import java.io.Serializable;

/**
 * An APRS ITEM packet.
 * 
 */
public class ItemPacket extends ObjectPacket implements Serializable{

	private static final long serialVersionUID = 1L;
	private boolean live = true;
	
	public ItemPacket(byte[] rawBytes) throws Exception {
		this.rawBytes = rawBytes;

		this.setDataTypeIdentifier((char) this.rawBytes[0]);
		String strPacket = new String(rawBytes);
		// The name starts after the leading type byte, so this index equals the name length, which
		// must be 1 to 9. For example ")AID#2!..." gives 5. '!' marks a live item and '_' a killed
		// one.
		int separatorIndex = strPacket.indexOf("!") - 1;
		if (separatorIndex >= 1 && separatorIndex <= 9)
			live = true;
		else {
			separatorIndex = strPacket.indexOf("_") - 1;
			if (separatorIndex < 1 || separatorIndex > 9)
				throw new Exception("Invalid ITEM packet, missing '!' or '_'.");
			live = false;
		}
		this.objectName = (new String(rawBytes, 1, separatorIndex)).trim();
		// This skips the type byte and the separator to reach the position.
		separatorIndex += 2;
		// an uncompressed position starts with a latitude digit
		if (rawBytes[separatorIndex] >= 0x30 && rawBytes[separatorIndex] <= 0x39) {
			this.position = PositionParser.parseUncompressed(rawBytes, separatorIndex);
			// An uncompressed position occupies 19 bytes.
			separatorIndex += 19;
		} else {
			this.position = PositionParser.parseCompressed(rawBytes, separatorIndex);
			separatorIndex += 12;
		}
		this.comment = new String(rawBytes, separatorIndex, rawBytes.length - separatorIndex, "UTF-8").trim();
	}
	
	public ItemPacket(String objectName, boolean live, Position position, String comment) {
		super(objectName, live, position, comment);
		this.live = live;
		this.setDataTypeIdentifier(')');
	}

	@Override
	public String toString() {
		// Parsed packets return their raw text unchanged, while built packets are reassembled.
		if (this.rawBytes != null)
			return new String(rawBytes);
		else
			return ")" + objectName + (live ? "!" : "_") + position.toString() + comment;
	}
	
}
