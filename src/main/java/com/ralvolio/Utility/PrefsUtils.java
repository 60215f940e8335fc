/*
 * Static shortcuts that pass straight through to the Prefs singleton's getValue and setValue, with
 * the same default handling.
 */
package com.ralvolio.Utility;

import android.content.Context;

public class PrefsUtils {

    public static String getFromPrefs(Context context, String key, String defaultValue) {
        return Prefs.getPrefInstance().getValue(context, key, defaultValue);
    }

    public static void saveToPrefs(Context context, String key, String value) {
        Prefs.getPrefInstance().setValue(context, key, value);
    }
}
