package com.google.android.gms.ads;

/**
 * Stand-in for the ad library (Google Mobile Ads), which is not served: only the constant that
 * com.google.ads.AdRequest reads. Its value is the library's name as the code gives it.
 */
public final class a {
    public static final String a_3 = "com.google.android.gms.ads";
}
