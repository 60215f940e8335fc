/*
 * Runs once per process before any activity starts. It publishes the application context and a
 * main-looper Handler as static fields, installs the ViewPump Calligraphy interceptor with a
 * default font, initializes the ImageLoader with the default configuration, and calls
 * setPojoCueArrayList on the SingletonCueClass instance. Activities that wrap their base context
 * with ViewPumpContextWrapper rely on this setup.
 */
package com.ralvolio;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ralvolio.Utility.SingletonCueClass;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class ApplicationFNPlayer extends Application {
    /**
     * Volatile, so other threads see the values set in onCreate.
     */
    public static volatile Handler applicationHandler;
    public static volatile Context applicationContext;

    @Override
    public void onCreate() {
        super.onCreate();
        applicationContext = getApplicationContext();
        applicationHandler = new Handler(applicationContext.getMainLooper());
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/Montserrat-Regular.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());
        // Guarded so the ImageLoader singleton is initialized only once.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(applicationContext));
        }
        SingletonCueClass.getInstance().setPojoCueArrayList();
    }
}
