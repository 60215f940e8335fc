// Stand-in for Google Mobile Ads' AdSize: the banner sizes the app asks for.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
