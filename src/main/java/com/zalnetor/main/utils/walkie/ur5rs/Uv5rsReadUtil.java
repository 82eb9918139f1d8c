package com.zalnetor.main.utils.walkie.ur5rs;

import android.content.Context;

import com.zalnetor.main.utils.walkie.uv5r.UV5RReadUtil;

/**
 * Reads the Ver.B firmwares (UV5R, UV82, UV-5R-Old): the same exchange as {@link UV5RReadUtil},
 * but each data block is followed at once by the next read command, without the 06 ack.
 */
public class Uv5rsReadUtil extends UV5RReadUtil {

    public Uv5rsReadUtil(Context context) {
        super(context);
    }

    public static Uv5rsReadUtil init(Context context) {
        return new Uv5rsReadUtil(context);
    }

    @Override
    protected void next() {
        send(protocol.getChstring().get(posiion));
    }
}
