/*
 * Thin wrapper over the "git_prefs" file, with getters and setters for booleans, strings and ints.
 * The getters return the given default when a key is absent.
 */
package com.elbezo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's one preferences file. Writes are committed at once.
 */
public class SharedPrefrenceHelper {
    private final SharedPreferences prefs;

    private SharedPrefrenceHelper(Context context) {
        // The application context is used, so the helper does not keep an Activity alive.
        prefs = context.getApplicationContext().getSharedPreferences("git_prefs", Context.MODE_PRIVATE);
    }

    /**
     * A new helper per call, so it always uses the current application's preferences.
     */
    public static SharedPrefrenceHelper getInstance(Context context) {
        return new SharedPrefrenceHelper(context);
    }

    public boolean getBooleanShared(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void setBooleanShared(String key, boolean value) {
        // commit writes synchronously, so a read that follows at once, even through another
        // helper, sees the value. Its success result is ignored.
        prefs.edit().putBoolean(key, value).commit();
    }

    public String getStringShared(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setStringShared(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public int getIntShared(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void setIntShared(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }
}
