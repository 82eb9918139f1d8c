package com.zalnetor.mine.module.aprs.utils;

import java.io.Serializable;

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
	}
}
