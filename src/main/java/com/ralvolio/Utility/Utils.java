/*
 * A singleton made on first use that gathers small helpers: debug logging under the tag
 * "ralvolio", short toasts, the connectivity check of CheckNetwork, and turning a bitmap into
 * Base64 text.
 */
package com.ralvolio.Utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

public class Utils {
    private static Utils instance;

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void d(String message) {
        // String.valueOf turns a null message into the text "null".
        Log.d("ralvolio", String.valueOf(message));
    }

    public void toast(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    public boolean isConnectivity(Context context) {
        return CheckNetwork.isInternetAvailable(context);
    }

    public String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 90 drops any alpha channel, and Base64.DEFAULT breaks the output into
        // lines of 76 characters.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}
