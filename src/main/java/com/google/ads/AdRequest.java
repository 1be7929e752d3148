/*
 * Holds one public string constant, taken from class a, in a final deprecated class.
 */
package com.google.ads;

import com.google.android.gms.ads.a;

@Deprecated
public final class AdRequest {

	public static final String ADS_LIBRARY_STRING = a.a_3;
}
