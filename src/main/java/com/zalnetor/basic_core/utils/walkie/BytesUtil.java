/*
 * Static converters between byte arrays and hex, binary, octal and decimal text, plus joining byte
 * arrays. The BLE code uses BinaryToHexString for notified values and getHexStringFromBytes for
 * encrypted handshake data. Hex built from HEXSTR is uppercase, while binary2Hex and des2HEX
 * produce lowercase through Integer.toHexString. The padding helpers only add leading zeros up to
 * the given width and never shorten a longer result.
 */
package com.zalnetor.basic_core.utils.walkie;

import java.math.BigInteger;

public class BytesUtil {

    /**
     * A digit's position in this string equals its value, which both the encoders and charToByte
     * rely on.
     */
    private static final String HEXSTR = "0123456789ABCDEF";

    /**
     * 将字节数组转换为16进制的字符串
     *
     * @param buff
     * @return
     */
    public static String getHexStringFromBytes(byte buff[]) {
        // Null or empty input returns null, not "". For example, {0x4F, (byte) 0xA0} gives "4FA0".
        if (buff == null || buff.length <= 0)
            return null;
        int len = buff.length * 2;
        StringBuilder sb = new StringBuilder(len);
        for (int i = 0; i < buff.length; i++) {
            // Masking before the shift keeps the sign-extended bits of negative bytes out of the
            // index.
            sb.append(HEXSTR.charAt((buff[i] & 0xF0) >> 4));
            sb.append(HEXSTR.charAt((buff[i] & 0x0F) >> 0));
        }
        return sb.toString();
    }

    private static byte charToByte(char c) {
        // Lowercase letters are not in HEXSTR, which is why getBytesFromHexString uppercases its
        // input first.
        return (byte) HEXSTR.indexOf(c);
    }

    /**
     * 将16进制字符串转换为byte数组 输入的必须是符合规定的16进制字符串，如“123456ABCD”，字符串之间须无空格
     *
     * @param hexString
     * @return
     */
    public static byte[] getBytesFromHexString(String hexString) {
        if (hexString == null || hexString.equals(""))
            return null;

        hexString = hexString.replace(" ", "").toUpperCase();
        // An odd length drops the last character. For example, "4f 4b" becomes "4F4B" and then
        // {0x4F, 0x4B}.
        int length = hexString.length() / 2;
        char hexChars[] = hexString.toCharArray();
        byte d[] = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    /**
     * 将字符串转换为byte数组  输入的必须是符合规定的10进制字符串，如“12345699”，字符串之间须无空格
     */
    public static byte[] getBytesFromDecString(String decString) {
        if (decString == null || decString.equals(""))
            return null;

        decString = decString.replace(" ", "");
        int length = decString.length() / 2;
        char decChars[] = decString.toCharArray();
        byte d[] = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            // Each pair of digits becomes one byte worth tens*10+ones, so "1234" gives {12, 34}.
            // Digits 0 to 9 sit at their own index in HEXSTR, and an odd last digit is dropped.
            d[i] = (byte) (charToByte(decChars[pos]) * 10 + charToByte(decChars[pos + 1]));
        }
        return d;
    }

    /**
     * 16进制数字字符串转成2进制字符串
     */
    public static String hex2Binary(String hex) {
        if (hex == null || (hex.length() % 2 != 0)) {
            return null;
        }
        String str = "";
        for (int i = 0; i < hex.length(); i++) {
            // Putting "0000" in front and keeping the last four characters pads each digit to 4
            // bits, so "A5" gives "10100101".
            String value = "0000" + Integer.toBinaryString(Integer.parseInt(hex.substring(i, i + 1), 16));
            str += value.substring(value.length() - 4);
        }
        return str;
    }

    /**
     * 二进制转换成16进制
     *
     * @return
     */
    public static String binary2Hex(String binary) {

        if (binary == null || "".equals(binary)) {
            return null;
        }
//        不足8位时高位补0
        if (binary.length() < 8) {
            int b = binary.length();
            String bstr = "";
            for (int i = 0; i < 8 - b; i++) {
                bstr += "0";
            }
            binary = bstr + binary;
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < binary.length(); i += 4) {

            int value = 0;
            for (int j = 0; j < 4; j++) {
                // Subtraction binds tighter than <<, so the bit is shifted by 3-j, giving weights
                // 8, 4, 2 and 1.
                value += Integer.parseInt(binary.substring(i + j, i + j + 1)) << 4 - j - 1;
            }
            sb.append(Integer.toHexString(value));
        }
        return sb.toString();
    }

    /**
     * 从bytes中取出有效的16进制，并转换为String字符串
     *
     * @param bytes
     * @return
     */
    public static String BinaryToHexString(byte[] bytes) {

        String hexStr = HEXSTR;
        String hex = "";
        StringBuilder sb = new StringBuilder();

        // Every byte, including the last, is followed by a space, so callers trim and remove
        // spaces. An empty array gives "".
        for (int i = 0; i < bytes.length; i ++) {
            hex = String.valueOf(hexStr.charAt((bytes[i] & 0xF0) >> 4));
            //将十六进制的字节数组转换成字符串
            hex += String.valueOf(hexStr.charAt(bytes[i] & 0x0F));

            sb.append(hex);
            sb.append(" ");
        }
        return sb.toString();
    }

    /**
     * 16进制直接转换成为十进制
     *
     * @param hexValue
     * @return
     */
    public static Integer hex2des(String hexValue) {
        BigInteger bigInteger = new BigInteger(hexValue, 16);
        // intValue keeps only the low 32 bits, so "FFFFFFFF" gives -1.
        return bigInteger.intValue();
    }

    public static String des2HEX(int value, int special) {
        // 先转成16进制
        String hexStr = Integer.toHexString(value);
        // 检测位数
        int lenlen = special - hexStr.length();
        // For example, des2HEX(10, 4) gives "000a". A negative value comes out as 8
        // two's-complement digits.
        for (int i = 0; i < lenlen; i++) {
            hexStr = "0" + hexStr;
        }
        return hexStr;
    }

    /**
     * 二进制字符串转换成十进制
     *
     * @param binary
     * @return
     */
    public static Integer binaryToDecimal(String binary) {
        BigInteger bigInteger = new BigInteger(binary, 2);
        // As with hex2des, only the low 32 bits are kept.
        return bigInteger.intValue();
    }

    /**
     * 十进制转换成二进制 补全到规定位数
     *
     * @param decimal
     * @param special
     * @return
     */

    public static String decToBinary(String decimal, int special) {
        // 先转二进制字符串
        String binaryStr = Integer.toBinaryString(Integer.parseInt(decimal));
        // 检测位数
        int lenlen = special - binaryStr.length();
        // For example, decToBinary("5", 8) gives "00000101".
        for (int i = 0; i < lenlen; i++) {
            binaryStr = "0" + binaryStr;
        }
        return binaryStr;

    }

    /**
     * 二进制转八进制字符串，高位补0
     *
     * @param binary
     * @param special
     * @return
     */
    public static String binaryToOctalSting(String binary, int special) {
        String octalStr = Integer.toOctalString(Integer.parseInt(binary, 2));
        // 检测位数
        int lenlen = special - octalStr.length();
        // For example, binaryToOctalSting("101", 3) gives "005".
        for (int i = 0; i < lenlen; i++) {
            octalStr = "0" + octalStr;
        }
        return octalStr;
    }

    /**
     * 8进制转二进制，高位补0
     *
     * @param octalString
     * @return
     */
    public static String octalToBinaryString(String octalString, int special) {
        String binaryStr = Integer.toBinaryString(Integer.valueOf(octalString, 8));
        // 检测位数
        int lenlen = special - binaryStr.length();
        // For example, "17" with width 6 is 15, which is "1111" and becomes "001111".
        for (int i = 0; i < lenlen; i++) {
            binaryStr = "0" + binaryStr;
        }
        return binaryStr;
    }

    /**
     * 合并任意多个数组
     *
     * @param arrays
     * @return
     */
    public static byte[] byteMergerAll(byte[]... arrays) {
        int allLength = 0;
        // The first pass sums the lengths and the second copies the arrays in argument order, so
        // {1, 2} and {3} give {1, 2, 3}. With no arguments the result is an empty array.
        for (int i = 0; i < arrays.length; i++) {
            allLength += arrays[i].length;
        }
        byte[] sums = new byte[allLength];
        int index = 0;
        for (int i = 0; i < arrays.length; i++) {
            System.arraycopy(arrays[i], 0, sums, index, arrays[i].length);
            index += arrays[i].length;
        }
        return sums;
    }

}
