package com.zalnetor.mine.module.aprs.utils;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * One APRS packet: source, destination, the digipeater path and the information field. Its text
 * form is "SOURCE>DEST,DIGI1,DIGI2:information" (APRS-IS), its AX.25 form a UI frame (radio).
 */
public class APRSPacket implements Serializable {

	private static final long serialVersionUID = 1L;
	private final String sourceCall;
	private final String destinationCall;
	private final ArrayList<Digipeater> digipeaters;
	private final InformationField aprsInformation;

	public APRSPacket(String source, String destination, ArrayList<Digipeater> digipeaters, InformationField information) {
		this.sourceCall = source;
		this.destinationCall = destination;
		this.digipeaters = digipeaters == null ? new ArrayList<Digipeater>() : digipeaters;
		this.aprsInformation = information;
	}

	public String getSourceCall() {
		return sourceCall;
	}

	public String getDestinationCall() {
		return destinationCall;
	}

	public ArrayList<Digipeater> getDigipeaters() {
		return digipeaters;
	}

	public InformationField getAprsInformation() {
		return aprsInformation;
	}

	public APRSTypes getType() {
		if (aprsInformation instanceof PositionPacket)
			return APRSTypes.T_POSITION;
		if (aprsInformation instanceof ItemPacket)
			return APRSTypes.T_ITEM;
		switch (aprsInformation.getDataTypeIdentifier()) {
			case ';':
				return APRSTypes.T_OBJECT;
			case ':':
				return APRSTypes.T_MESSAGE;
			case '>':
				return APRSTypes.T_STATUS;
			default:
				return APRSTypes.T_UNSPECIFIED;
		}
	}

	/**
	 * The digipeater path, e.g. "WIDE1-1,WIDE2-1", empty without digipeaters.
	 */
	public String getDigiString() {
		StringBuilder path = new StringBuilder();
		for (Digipeater digipeater : digipeaters)
			path.append(path.length() > 0 ? "," : "").append(digipeater);
		return path.toString();
	}

	@Override
	public String toString() {
		String path = getDigiString();
		return sourceCall + ">" + destinationCall + (path.isEmpty() ? "" : "," + path) + ":" + aprsInformation;
	}

	/**
	 * The AX.25 UI frame without flags and checksum: destination, source and digipeater addresses
	 * (the last one marked as the end of the address field), control 0x03, protocol 0xF0 and the
	 * information field.
	 */
	public byte[] toAX25Frame() throws IllegalArgumentException {
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		byte[] destination = new Callsign(destinationCall).toAX25();
		destination[6] |= 0x80; // command frame: C bit of the destination set, of the source clear
		frame.write(destination, 0, 7);
		byte[] source = new Callsign(sourceCall).toAX25();
		if (digipeaters.isEmpty())
			source[6] |= 0x01;
		frame.write(source, 0, 7);
		for (int i = 0; i < digipeaters.size(); i++) {
			byte[] digipeater = digipeaters.get(i).toAX25();
			if (i == digipeaters.size() - 1)
				digipeater[6] |= 0x01;
			frame.write(digipeater, 0, 7);
		}
		frame.write(0x03);
		frame.write(0xF0);
		byte[] information = aprsInformation.toString().getBytes(StandardCharsets.UTF_8);
		frame.write(information, 0, information.length);
		return frame.toByteArray();
	}
}
