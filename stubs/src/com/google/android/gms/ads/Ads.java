// Stand-in for Google Mobile Ads: no ad network is reached, so every load fails, on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class Ads {
    /** The error code of "no fill". */
    static final int ERROR_CODE_NO_FILL = 3;

    private Ads() {
    }

    static void failLoad(final AdListener[] listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener[0] != null) {
                    listener[0].onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
