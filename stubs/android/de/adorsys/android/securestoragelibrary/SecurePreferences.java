// Stand-in for de.adorsys' secure storage library, which no registry here serves. The Android
// keystore isn't there under Robolectric, so the values are kept in the app's SharedPreferences.
// See README.md.
package de.adorsys.android.securestoragelibrary;

import android.content.Context;
import android.content.SharedPreferences;

public final class SecurePreferences {

    private static final String PREFERENCES_NAME = "SecurePreferences";

    private SecurePreferences() {
    }

    public static void setValue(Context context, String key, String value) throws SecureStorageException {
        commit(preferences(context).edit().putString(key, value), key);
    }

    public static void setValue(Context context, String key, int value) throws SecureStorageException {
        commit(preferences(context).edit().putInt(key, value), key);
    }

    public static void setValue(Context context, String key, boolean value) throws SecureStorageException {
        commit(preferences(context).edit().putBoolean(key, value), key);
    }

    public static String getStringValue(Context context, String key, String defaultValue) {
        return preferences(context).getString(key, defaultValue);
    }

    public static int getIntValue(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defaultValue) {
        return preferences(context).getBoolean(key, defaultValue);
    }

    public static boolean contains(Context context, String key) {
        return preferences(context).contains(key);
    }

    /**
     * Values are written to this file unencrypted, unlike the library, which encrypts them with an
     * Android keystore key before storing them.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    private static void commit(SharedPreferences.Editor editor, String key) throws SecureStorageException {
        if (!editor.commit()) {
            throw new SecureStorageException("Could not store " + key);
        }
    }
}
