package com.zalnetor.basic_core.global;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zalnetor.basic_core.utils.Utils;

/**
 * The distribution channel the app was built for, from the manifest's meta-data "CHANNEL".
 */
public class ChannelManager {
    private static final String TID_RADIO = "TidRadio";

    /**
     * True in the TidRadio build, which hides the social feed entries.
     */
    public static boolean isTidRadio() {
        return TID_RADIO.equals(channel());
    }

    private static String channel() {
        try {
            ApplicationInfo info = Utils.getContext().getPackageManager()
                    .getApplicationInfo(Utils.getContext().getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
