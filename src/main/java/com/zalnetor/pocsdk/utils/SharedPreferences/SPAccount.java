/*
 * Keeps the last username, password and a save-password flag as plain entries in the settings file
 * through SPUtils.
 */
package com.zalnetor.pocsdk.utils.SharedPreferences;

/**
 * The last account logged in with, and whether its password is kept.
 */
public class SPAccount {
    private static final String KEY_USERNAME = "account_last_username";
    private static final String KEY_PASSWORD = "account_last_password";
    private static final String KEY_SAVE = "account_save_password";

    public static void saveAccount(String username, String password) {
        // Null is stored as an empty string, so both loads return "" rather than null.
        SPUtils.save(KEY_USERNAME, username == null ? "" : username);
        SPUtils.save(KEY_PASSWORD, password == null ? "" : password);
    }

    public static String loadLastUsername() {
        return (String) SPUtils.get(KEY_USERNAME, "");
    }

    public static String loadLastPassword() {
        return (String) SPUtils.get(KEY_PASSWORD, "");
    }

    public static void setSave(Boolean save) {
        SPUtils.save(KEY_SAVE, save);
    }

    /**
     * The false default makes SPUtils read this key with getBoolean.
     */
    public static boolean loadSave() {
        return (Boolean) SPUtils.get(KEY_SAVE, false);
    }
}
