package com.ralvolio.Utility;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
    private static Prefs Instance;

    public static Prefs getPrefInstance() {
        if (Instance == null) {
            Instance = new Prefs();
        }
        return Instance;
    }

    static SharedPreferences store(Context context) {
        return context.getApplicationContext().getSharedPreferences(Const.PREFS_FILENAME, Context.MODE_PRIVATE);
    }

    public String getValue(Context context, String key, String defaultValue) {
        return store(context).getString(key, defaultValue);
    }

    public void setValue(Context context, String key, String value) {
        store(context).edit().putString(key, value).apply();
    }
}
