/*
 * Stores string settings by key in a private preferences file. setPref writes with apply, which
 * saves in the background, and getPref returns defaultValue for a key that was never set.
 */
package com.ralriDor.avatarify.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class MyPref {
    private final SharedPreferences preferences;

    public MyPref(Context context) {
        preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    public void setPref(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getPref(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }
}
