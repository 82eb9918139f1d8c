package com.zalnetor.mine.module.aprs.utils;

import com.zalnetor.mine.R;

/**
 * The APRS symbols by position: 0 to 93 are the primary table '/', 94 to 187 the alternate table
 * '\', each with the codes '!' to '~' in the order of CODES, which puts the default symbol "/$"
 * (a phone) at 0. Each has a drawable aprs_symbol_POSITION.
 */
public class SymbolUtil {
    private static final String CODES = "$!\"#%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~";
    public static final int COUNT = 2 * CODES.length();

    /**
     * Table and code, e.g. 0 gives "/$" and 95 gives "\!"; positions out of range give 0's.
     */
    public static String getSymbolString(int position) {
        if (position < 0 || position >= COUNT) {
            position = 0;
        }
        return (position < CODES.length() ? "/" : "\\") + CODES.charAt(position % CODES.length());
    }

    public static int getSymbolImageId(int position) {
        try {
            return R.drawable.class.getField("aprs_symbol_" + position).getInt(null);
        } catch (ReflectiveOperationException e) {
            return R.drawable.aprs_symbol_0;
        }
    }

    /**
     * An overlay (a digit or letter as the table) is drawn with the alternate table's symbol.
     */
    public static int getSymbolImageId(char code, char table) {
        int index = CODES.indexOf(code);
        if (index < 0) {
            return getSymbolImageId(0);
        }
        return getSymbolImageId((table == '/' ? 0 : CODES.length()) + index);
    }
}
