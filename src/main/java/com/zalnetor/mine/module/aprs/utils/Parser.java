package com.zalnetor.mine.module.aprs.utils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Turns the two forms of a packet into an APRSPacket: a text line from APRS-IS
 * ("SOURCE>DEST,PATH:information") and an AX.25 UI frame from the radio. What is no packet, such
 * as a server's "#" comment line, is refused with an Exception.
 */
public class Parser {

	public static APRSPacket parse(String packet) throws Exception {
		int pathStart = packet.indexOf('>');
		int bodyStart = packet.indexOf(':');
		if (packet.startsWith("#") || pathStart <= 0 || bodyStart <= pathStart + 1 || bodyStart == packet.length() - 1)
			throw new Exception("Not an APRS packet: " + packet);
		String path = packet.substring(pathStart + 1, bodyStart);
		byte[] body = packet.substring(bodyStart + 1).getBytes(StandardCharsets.UTF_8);
		// The first entry of the path is the destination, the others are digipeaters.
		return new APRSPacket(packet.substring(0, pathStart), path.split(",")[0].trim(),
				Digipeater.parseList(path, false), parseBody(body));
	}

	/**
	 * frame: addresses, control, protocol and information, without flags and checksum.
	 */
	public static APRSPacket parseAX25(byte[] frame) throws Exception {
		int end = 0;
		// Each address is 7 bytes; bit 0 of the last byte marks the last address.
		while (end + 7 <= frame.length && (frame[end + 6] & 0x01) == 0)
			end += 7;
		end += 7;
		if (end < 14 || end + 2 >= frame.length || frame[end] != 0x03 || (frame[end + 1] & 0xff) != 0xF0)
			throw new Exception("Not an AX.25 UI frame");
		ArrayList<Digipeater> digipeaters = new ArrayList<Digipeater>();
		for (int start = 14; start < end; start += 7)
			digipeaters.add(new Digipeater(frame, start));
		byte[] body = new byte[frame.length - end - 2];
		System.arraycopy(frame, end + 2, body, 0, body.length);
		return new APRSPacket(new Callsign(frame, 7).toString(), new Callsign(frame, 0).toString(),
				digipeaters, parseBody(body));
	}

	private static InformationField parseBody(byte[] body) throws Exception {
		switch ((char) body[0]) {
			case '!':
			case '=':
			case '/':
			case '@':
				return new PositionPacket(body);
			case ')':
				return new ItemPacket(body);
			default:
				return new InformationField(body);
		}
	}
}
