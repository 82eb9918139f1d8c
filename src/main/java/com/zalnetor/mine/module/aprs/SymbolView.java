package com.zalnetor.mine.module.aprs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.zalnetor.mine.module.aprs.utils.SymbolUtil;

/**
 * Draws APRS symbols as bitmaps.
 */
public class SymbolView {
    private static final int CODES = 94;
    private final Context context;

    public SymbolView(Context context) {
        this.context = context;
    }

    /**
     * The symbol of table 0 (primary) or 1 (alternate) at that index of the table in SymbolUtil's
     * order (0, 0 is the default "/$").
     */
    public Bitmap createSymbol(int table, int index) {
        return BitmapFactory.decodeResource(context.getResources(), SymbolUtil.getSymbolImageId(table * CODES + index));
    }
}
