package com.zalnetor.mine.module.aprs.utils;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;

/**
 * The information field of an APRS packet, the text after the path. Its first character, the data
 * type identifier, tells what kind of report it is. Kinds without a class of their own keep only
 * their raw text.
 */
public class InformationField implements Serializable {

	private static final long serialVersionUID = 1L;
	protected byte[] rawBytes;
	protected char dataTypeIdentifier;
	protected String comment = "";

	protected InformationField() {
	}

	public InformationField(byte[] rawBytes) {
		this.rawBytes = rawBytes;
		this.dataTypeIdentifier = (char) rawBytes[0];
	}

	public char getDataTypeIdentifier() {
		return dataTypeIdentifier;
	}

	public void setDataTypeIdentifier(char dataTypeIdentifier) {
		this.dataTypeIdentifier = dataTypeIdentifier;
	}

	public String getComment() {
		return comment;
	}

	@Override
	public String toString() {
		return new String(rawBytes, StandardCharsets.UTF_8);
	}
}
