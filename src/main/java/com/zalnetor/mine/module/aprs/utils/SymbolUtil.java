package com.zalnetor.mine.module.aprs.utils;

import com.zalnetor.mine.R;

/**
 * The APRS symbols by position: 0 to 93 are the primary table '/', 94 to 187 the alternate table
 * '\', each from code '!' to '~'. Each has a drawable aprs_symbol_POSITION.
 */
public class SymbolUtil {
    private static final int CODES = 94;
    public static final int COUNT = 2 * CODES;

    /**
     * Table and code, e.g. 3 gives "/$" and 94 gives "\!"; positions out of range give 0's.
     */
    public static String getSymbolString(int position) {
        if (position < 0 || position >= COUNT) {
            position = 0;
        }
        return (position < CODES ? "/" : "\\") + (char) ('!' + position % CODES);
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
        if (code < '!' || code > '~') {
            return getSymbolImageId(0);
        }
        return getSymbolImageId((table == '/' ? 0 : CODES) + code - '!');
    }
}
