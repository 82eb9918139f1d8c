/*
 * Round-trips APRS packets through Parser, APRSPacket and the report types. Packets built the way
 * the screens build them must print to the expected text, parse back to equal fields and survive
 * conversion to and from AX.25 frames. Received lines of each report kind are checked for type,
 * coordinates and comment, and each malformed line must make parse throw.
 */
package com.zalnetor.mine.module.aprs.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.zalnetor.mine.module.aprs.AprsPacket;

import org.junit.Test;

/** The packets the APRS screens build and the ones they receive, in text and AX.25 form. */
public class ParserTest {

    @Test
    public void beaconBuiltLikeTheScreensParsesBack() throws Exception {
        // As AprsMainActivity.sendMessage builds it: symbol "/$", MHz and postscript, two paths.
        Position position = new Position(49.0583, -72.0292, 0, '/', '$');
        // Ambiguity 0 keeps every minute digit; the ambiguous line further down has blanked digits
        // instead.
        position.setPositionAmbiguity(0);
        APRSPacket beacon = new APRSPacket(AprsPacket.formatCallSsid("N0CALL", "9"), "APRS",
                Digipeater.parseList("WIDE1-1" + "," + "WIDE2-1", true), new PositionPacket(position, "144.390MHz hi"));
        String line = beacon.toString();
        // 49.0583 is 49° 3.498', rounded to 03.50; -72.0292 is 72° 1.752' west, rounded to 01.75;
        // the SSID is joined to the call with a hyphen.
        assertEquals("N0CALL-9>APRS,WIDE1-1,WIDE2-1:!4903.50N/07201.75W$144.390MHz hi", line);
        // The fourth argument is the range that closes the r/ filter, which is written after
        // latitude and longitude.
        assertEquals("user N0CALL pass 12345 vers Walkie 2.1.3 filter r/49.0583/-72.0292/200",
                AprsPacket.formatLogin("N0CALL", null, "12345", "200", "49.0583", "-72.0292"));

        APRSPacket parsed = Parser.parse(line);
        assertEquals("N0CALL-9", parsed.getSourceCall());
        assertEquals("APRS", parsed.getDestinationCall());
        assertEquals("WIDE1-1,WIDE2-1", parsed.getDigiString());
        assertEquals(APRSTypes.T_POSITION, parsed.getType());
        PositionPacket report = (PositionPacket) parsed.getAprsInformation();
        assertEquals(49.0583, report.getPosition().getLatitude(), 0.0001);
        assertEquals(-72.0292, report.getPosition().getLongitude(), 0.0001);
        assertEquals('/', report.getPosition().getSymbolTable());
        assertEquals('$', report.getPosition().getSymbolCode());
        assertEquals("144.390MHz hi", report.getComment());
        // Printing the parsed packet must give back the exact line, so nothing is lost in parsing.
        assertEquals(line, parsed.toString());
    }

    @Test
    public void receivedReportsOfEachKind() throws Exception {
        // The @ report carries a time before the position, and the backslash selects the alternate
        // symbol table.
        APRSPacket timestamped = Parser.parse("VK2ABC>APRS,TCPIP*,qAC,T2SYDNEY:@092345z3352.10S\\15112.50E>moving");
        Position south = ((PositionPacket) timestamped.getAprsInformation()).getPosition();
        // 33° 52.10' south is -(33 + 52.10/60) = -33.8683; 151° 12.50' east is 151.2083.
        assertEquals(-33.8683, south.getLatitude(), 0.0001);
        assertEquals(151.2083, south.getLongitude(), 0.0001);
        assertEquals("moving", timestamped.getAprsInformation().getComment());
        // The path keeps the used marker and the server's entries exactly as they came.
        assertEquals("TCPIP*,qAC,T2SYDNEY", timestamped.getDigiString());

        // Compressed: 49.5N 72.75W, from the specification's example.
        Position compressed = ((PositionPacket) Parser.parse("N0CALL>APRS:=/5L!!<*e7>7P[").getAprsInformation()).getPosition();
        assertEquals(49.5, compressed.getLatitude(), 0.001);
        assertEquals(-72.75, compressed.getLongitude(), 0.001);
        assertEquals('>', compressed.getSymbolCode());

        // Ambiguity: the blank digits count as 0 and come back blank.
        APRSPacket vague = Parser.parse("N0CALL>APRS:!4903.  N/07201.  W-");
        // Blanked digits are reprinted as they came, while the value reads 4903 as 49 + 3/60 =
        // 49.05.
        assertEquals("!4903.  N/07201.  W-", vague.getAprsInformation().toString());
        assertEquals(49.05, ((PositionPacket) vague.getAprsInformation()).getPosition().getLatitude(), 0.0001);

        APRSPacket item = Parser.parse("N0CALL>APRS:)AID #2!4903.50N/07201.75WA first aid");
        assertEquals(APRSTypes.T_ITEM, item.getType());
        // The type follows the first information character: ) gives an item, : a message and > a
        // status.
        assertEquals(APRSTypes.T_MESSAGE, Parser.parse("N0CALL>APRS::BLN1     :meeting at 8{01").getType());
        assertEquals(APRSTypes.T_STATUS, Parser.parse("N0CALL>APRS:>on the air").getType());
    }

    @Test
    public void malformedLinesAreRefused() {
        // In order: a server comment line, no > or : separators, an empty information field,
        // hemisphere X, 63 minutes, a cut longitude, and an item name ended by neither ! nor _.
        String[] lines = {
                "# logresp N0CALL verified, server T2TEST",
                "N0CALL APRS !4903.50N/07201.75W-",
                "N0CALL>APRS:",
                "N0CALL>APRS:!4903.50X/07201.75W-",
                "N0CALL>APRS:!4963.50N/07201.75W-",
                "N0CALL>APRS:!4903.50N/072",
                "N0CALL>APRS:)AIDNOSEPARATOR4903.50N/07201.75WA",
        };
        for (String line : lines) {
            try {
                // Any exception thrown counts as a refusal.
                Parser.parse(line);
                fail("accepted: " + line);
            } catch (Exception expected) {
            }
        }
    }

    @Test
    public void builtObjectAndItemReportsParseBack() throws Exception {
        Position position = new Position(49.0583, -72.0292, 0, '/', 'A');
        // The object is sent through an AX.25 frame and parsed back from it.
        APRSPacket object = Parser.parseAX25(new APRSPacket("N0CALL", "APRS", null,
                new ObjectPacket("AID", true, position, "first aid")).toAX25Frame());
        assertEquals(APRSTypes.T_OBJECT, object.getType());
        // The name is padded to nine characters and * marks the object live; the six digits before
        // z are matched by pattern because the test does not fix them.
        assertTrue(object.toString(), object.toString().matches("N0CALL>APRS:;AID      \\*\\d{6}z4903\\.50N/07201\\.75WAfirst aid"));

        ItemPacket killed = new ItemPacket("AID #2", false, position, "closed");
        // false builds a killed item: the identifier is still ), but the name ends with _ instead
        // of !.
        assertEquals(')', killed.getDataTypeIdentifier());
        APRSPacket item = Parser.parse("N0CALL>APRS:" + killed);
        assertEquals("N0CALL>APRS:)AID #2_4903.50N/07201.75WAclosed", item.toString());
        assertEquals(APRSTypes.T_ITEM, item.getType());
    }

    @Test
    public void ax25FrameCarriesThePacket() throws Exception {
        APRSPacket sent = Parser.parse("N0CALL-7>APRS,WIDE1*,WIDE2-1:!2311.33N/11313.79E!https://aprsdroid.org/");
        byte[] frame = sent.toAX25Frame();
        // destination first, then source; control 0x03 and protocol 0xF0 after the 4 addresses
        assertEquals('A' << 1, frame[0] & 0xff);
        assertEquals('N' << 1, frame[7] & 0xff);
        assertEquals(0x03, frame[28]);
        assertEquals(0xF0, frame[29] & 0xff);
        APRSPacket received = Parser.parseAX25(frame);
        assertEquals(sent.toString(), received.toString());
        // The * on WIDE1 comes back as the used flag of the first digipeater.
        assertTrue(received.getDigipeaters().get(0).isUsed());

        try {
            // Three bytes are shorter than even a single 7-byte address.
            Parser.parseAX25(new byte[]{(byte) 0x82, (byte) 0xA0, 0x03});
            fail("accepted a cut frame");
        } catch (Exception expected) {
        }
        try {
            // Only IllegalArgumentException is accepted here; an AX.25 address has room for six
            // call characters.
            new APRSPacket("TOOLONGCALL", "APRS", null, sent.getAprsInformation()).toAX25Frame();
            fail("a call of 11 characters has no AX.25 address");
        } catch (IllegalArgumentException expected) {
        }
    }
}
