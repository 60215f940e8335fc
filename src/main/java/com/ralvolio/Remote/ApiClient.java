/*
 * Builds one Retrofit on the first call and hands the same one back after, with Const.HOST_LUINNY
 * as base URL and Gson converting bodies.
 */
package com.ralvolio.Remote;

import android.os.Handler;
import android.os.Looper;

import com.ralvolio.Utility.Const;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        // Made only once, so a base URL changed after the first call is not seen by later calls.
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(Const.HOST_LUINNY)
                    .addConverterFactory(GsonConverterFactory.create())
                    // the callbacks touch views: they run on the main thread
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
