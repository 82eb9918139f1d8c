/*
 * Stateless static helpers for the SDK: null-tolerant string checks, number parsing that falls
 * back to a default instead of throwing, date formatting in the device locale, lower-case MD5 hex,
 * connectivity queries through ConnectivityManager, and boolean or int values in private
 * SharedPreferences. The boolean helpers all use the one file in PREF_NAME, while the int helpers
 * use whatever file the caller names, so the two groups share values only when that name matches.
 * Toasts are posted to the main looper, so any thread may call showToastForeground.
 */
package com.zenbeza.string;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * String, preference, network and handler helpers of the SDK. The handler helpers do nothing when
 * the handler is null, so callers can post to a handler that is not (or no longer) there.
 */
public class StringUtil {
    /** The preference file of the key/value helpers that name none. */
    private static final String PREF_NAME = "zenbeza_pref";

    public static boolean emptyString(String s) {
        // Only null and the zero-length string count as empty; a string of spaces does not.
        return s == null || s.length() == 0;
    }

    public static boolean equalNoThrow(String a, String b) {
        // Two nulls are equal, a null and a non-null never are, and equals is never called on
        // null.
        return a == null ? b == null : a.equals(b);
    }

    public static int parseIntNotEmpty(String s, int defValue) {
        if (emptyString(s)) {
            return defValue;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 12 " gives 12; "1.5", "abc" or a value
            // past the int range such as "3000000000" throws NumberFormatException and yields
            // defValue.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static int parseIntNotEmpty(String s) {
        // Zero is the default, so an unparsable string and a real "0" give the same result.
        return parseIntNotEmpty(s, 0);
    }

    public static long parseLongNotEmpty(String s, long defValue) {
        if (emptyString(s)) {
            return defValue;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** A time (ms) as "MM-dd HH:mm". */
    public static String formatMMdd(long timeMs) {
        // A new SimpleDateFormat per call, since that class keeps mutable state and one instance
        // used from several threads could mix results.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timeMs));
    }

    public static String formatCurrDate(String pattern) {
        // pattern follows SimpleDateFormat syntax; an invalid one throws IllegalArgumentException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    /** Lower-case hex MD5 of the UTF-8 bytes; "" for null. */
    public static String getMD5Str(String s) {
        if (s == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns the signed byte into 0 to 255, so 0xA5 (-91) becomes 165
                // and prints as "a5"; each of the 16 digest bytes gives two digits, 32 in all.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            // The Java platform must provide MD5 and UTF-8, so this branch is not expected to run;
            // it turns the checked exceptions into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and the lack of an active network both leave info null and
        // so give false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** "none", or the connected network's type name ("WIFI", "MOBILE"...). */
    public static String getNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info == null || !info.isConnected() ? "none" : info.getTypeName();
    }

    public static boolean loadPreferenceInfo(Context context, String key) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, false);
    }

    public static void persistentPreferenceInfo(Context context, String key, boolean value) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after sees the new value.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static void removePreferenceKey(Context context, String key) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }

    /** The int stored under key in the preference file name, -1 when there is none. */
    public static int loadPreferenceInt(Context context, String key, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getInt(key, -1);
    }

    public static void persistentPreferenceInt(Context context, String key, String name, int value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }

    public static void sendEmptyMessage(Handler handler, int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public static void sendEmptyMessageDelay(Handler handler, int what, long delayMs) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(what, delayMs);
        }
    }

    public static void sendMessage(Handler handler, Message msg) {
        if (handler != null) {
            handler.sendMessage(msg);
        }
    }

    public static void sendMessage(Handler handler, Message msg, long delayMs) {
        if (handler != null) {
            handler.sendMessageDelayed(msg, delayMs);
        }
    }

    public static void sendMessage(Handler handler, int what, int arg1) {
        if (handler != null) {
            // arg2 is always 0; sendToTarget delivers to the handler the message was obtained
            // from.
            handler.obtainMessage(what, arg1, 0).sendToTarget();
        }
    }

    public static void sendMessage(Handler handler, int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }

    public static void sendMessageDelay(Handler handler, int what, Object obj, long delayMs) {
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(what, obj), delayMs);
        }
    }

    public static void removeCallbacksAndMessages(Handler handler) {
        if (handler != null) {
            // A null token removes every pending callback and message of this handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    /** Shows a toast on the main thread, whichever thread calls. */
    public static void showToastForeground(Context context, final int resId, final int duration) {
        // The application context lets the queued runnable run without holding an Activity;
        // context itself must not be null.
        final Context appContext = context.getApplicationContext();
        // A new Handler on the main looper each call, because Toast needs a looper thread and the
        // caller's thread may have none.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(appContext, resId, duration).show();
            }
        });
    }
}
