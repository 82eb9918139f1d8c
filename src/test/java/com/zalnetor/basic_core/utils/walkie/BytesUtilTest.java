/*
 * Robolectric tests of BytesUtil's conversions between hex, decimal, binary and octal strings and
 * byte arrays, including padding widths, odd lengths and empty input.
 */
package com.zalnetor.basic_core.utils.walkie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zalnetor.pocsdk.global.SdkAppRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The conversions the radio serializers build their frames from. */
@RunWith(RobolectricTestRunner.class)
public class BytesUtilTest {
    /** The app starts its SDK with every test; this undoes it after each. */
    @Rule
    public final SdkAppRule sdk = new SdkAppRule();

    @Test
    public void hexStringsAndBytesConvertBothWays() {
        // Spaces between pairs are ignored and lower-case digits are accepted.
        byte[] bytes = BytesUtil.getBytesFromHexString("1f a5 00");
        assertArrayEquals(new byte[]{0x1F, (byte) 0xA5, 0x00}, bytes);
        assertEquals("1FA500", BytesUtil.getHexStringFromBytes(bytes));
        // BinaryToHexString, unlike getHexStringFromBytes, puts a space after every byte, the last
        // one included.
        assertEquals("1F A5 00 ", BytesUtil.BinaryToHexString(bytes));
        // An odd trailing digit is dropped: "ABC" gives only 0xAB.
        assertArrayEquals(new byte[]{(byte) 0xAB}, BytesUtil.getBytesFromHexString("ABC"));
        assertNull(BytesUtil.getBytesFromHexString(""));
        assertNull(BytesUtil.getHexStringFromBytes(new byte[0]));
        // Decimal digits are read two at a time: "12" and "99".
        assertArrayEquals(new byte[]{12, 99}, BytesUtil.getBytesFromDecString("1299"));
    }

    @Test
    public void radixConversionsPadToTheGivenWidth() {
        assertEquals("10100101", BytesUtil.hex2Binary("A5"));
        assertNull(BytesUtil.hex2Binary("A"));
        assertEquals("0a", BytesUtil.binary2Hex("1010"));
        // Eight F digits wrap to -1 in a 32-bit int.
        assertEquals(-1, (int) BytesUtil.hex2des("FFFFFFFF"));
        assertEquals("000a", BytesUtil.des2HEX(10, 4));
        // The width only pads; 0x12345 keeps all five digits at width 2.
        assertEquals("12345", BytesUtil.des2HEX(0x12345, 2));
        assertEquals(6, (int) BytesUtil.binaryToDecimal("110"));
        assertEquals("0101", BytesUtil.decToBinary("5", 4));
        // "111000" is octal 70, padded to three digits.
        assertEquals("070", BytesUtil.binaryToOctalSting("111000", 3));
        assertEquals("0111", BytesUtil.octalToBinaryString("7", 4));
    }

    @Test
    public void mergeKeepsArgumentOrder() {
        assertArrayEquals(new byte[]{1, 2, 3}, BytesUtil.byteMergerAll(new byte[]{1}, new byte[0], new byte[]{2, 3}));
    }
}
