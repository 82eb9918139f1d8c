package com.zalnetor.pocsdk.global;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.zalnetor.pocsdk.protobuf.transport.MPushService;
import com.zalnetor.pocsdk.utils.SharedPreferences.SPUtils;

import java.util.Locale;

/**
 * App-wide values of the SDK: the device's language and country, the app's version and channel,
 * the screen state, and a counter for group message ids.
 */
public class GlobalDefine {
    /**
     * Setting: talk at once instead of recording, when the group floor cannot be had.
     */
    public static final String SP_NO_GRAB = "no_grab";
    /**
     * The app-store channel, a manifest meta-data value.
     */
    private static final String META_CHANNEL = "CHANNEL";
    private static Context mContext;
    public static boolean adLogPrint = false;
    public static boolean isScreenOn = true;
    public static boolean isNewScreenOn = true;
    public static boolean isUnlocked = true;
    /**
     * Tags each group message sent.
     */
    public static int chatItemFlag = 1;

    public static void initContext(Context context) {
        mContext = context.getApplicationContext();
    }

    private static Context context() {
        return mContext != null ? mContext : SdkApp.getContext();
    }

    public static String getChannel() {
        try {
            Context c = context();
            Object value = c.getPackageManager().getApplicationInfo(c.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.get(META_CHANNEL);
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getClientVersionName() {
        try {
            Context c = context();
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getCountryName() {
        return Locale.getDefault().getDisplayCountry(Locale.ENGLISH);
    }

    public static boolean isNoGrab() {
        return (Boolean) SPUtils.get(SP_NO_GRAB, false);
    }

    /**
     * True while a phone call rings or goes on.
     */
    public static boolean isOnTelCallState(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * Side of the square a chat picture is shown in: a third of the screen width.
     */
    public static int picSize() {
        return context().getResources().getDisplayMetrics().widthPixels / 3;
    }

    /**
     * Tells the push service (through the app's own broadcast) that it is to be kept alive.
     */
    public static void keepDaemonBoardcast(Context context) {
        Intent intent = new Intent(MPushService.ACT_DAEMON);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
