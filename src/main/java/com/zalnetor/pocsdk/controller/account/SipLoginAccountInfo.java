/*
 * Reads the logged-in account from a private SharedPreferences file that AccountHolder writes
 * through the package-private keys and sp(). Each getter fetches the preferences anew, so it sees
 * values committed after startup. A missing key reads as an empty string, except priority.
 */
package com.zalnetor.pocsdk.controller.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalnetor.pocsdk.global.SdkApp;

/**
 * The logged-in PTT account, kept in the preferences "sip_login_account" (written by AccountHolder).
 * Valid once it has a uin.
 */
public class SipLoginAccountInfo {
    static final String PREF = "sip_login_account";
    static final String UIN = "uin";
    static final String USER_NAME = "user_name";
    static final String USER_AVATAR = "user_avatar";
    static final String DEFAULT_GID = "default_gid";
    static final String PRIORITY = "priority";
    static final String VER = "ver";
    static final String LOGIN_TYPE = "login_type";
    static final String EMAIL = "email";
    static final String VIDEO_ONLY = "video_only";
    static final String PHONE = "phone";
    /**
     * AccountHolder.updateLoginAccount maps its positional values onto this order (PHONE fourth,
     * not last), so reordering or inserting keys shifts every caller's values.
     */
    static final String[] KEYS = {UIN, USER_NAME, USER_AVATAR, PHONE, DEFAULT_GID, PRIORITY, VER, LOGIN_TYPE,
            EMAIL, VIDEO_ONLY};
    /**
     * Every account may talk unless the server gives it another priority.
     */
    static final String DEFAULT_PRIORITY = "1";

    static SharedPreferences sp() {
        return SdkApp.getContext().getSharedPreferences(PREF, Context.MODE_PRIVATE);
    }

    private static String get(String key) {
        return sp().getString(key, "");
    }

    public static boolean isValid() {
        // True only when the stored uin parses to a positive int; an empty, zero, negative or
        // non-numeric uin gives false.
        return getUinNum() > 0;
    }

    public static String getUin() {
        return get(UIN);
    }

    public static int getUinNum() {
        try {
            // For example, "12345" gives 12345, while an empty value after logout, or a number
            // beyond the int range, throws and falls back to 0.
            return Integer.parseInt(getUin());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String getUserName() {
        return get(USER_NAME);
    }

    public static String getUserAvatar() {
        return get(USER_AVATAR);
    }

    public static String getDefaultGid() {
        return get(DEFAULT_GID);
    }

    public static String getPriority() {
        // Unlike the other getters, a missing priority reads as DEFAULT_PRIORITY rather than an
        // empty string.
        return sp().getString(PRIORITY, DEFAULT_PRIORITY);
    }

    public static String getVer() {
        return get(VER);
    }

    public static String getEmail() {
        return get(EMAIL);
    }

    public static String getPhone() {
        return get(PHONE);
    }
}
