/*
 * Reads and writes string values in one private SharedPreferences file named by
 * Const.PREFS_FILENAME, reached through a singleton made on first use.
 */
package com.ralvolio.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static Prefs instance;

    public static Prefs getPrefInstance() {
        if (instance == null) {
            instance = new Prefs();
        }
        return instance;
    }

    static SharedPreferences store(Context context) {
        // Going through the application context means that any Context passed in reaches the same
        // file.
        return context.getApplicationContext().getSharedPreferences(Const.PREFS_FILENAME, Context.MODE_PRIVATE);
    }

    public String getValue(Context context, String key, String defaultValue) {
        return store(context).getString(key, defaultValue);
    }

    public void setValue(Context context, String key, String value) {
        // apply writes to disk in the background, while the new value can be read at once from
        // memory.
        store(context).edit().putString(key, value).apply();
    }
}
