/*
 * Application class that installs MultiDex in attachBaseContext, after the base context is
 * attached; onCreate adds nothing beyond the superclass.
 */
package com.briroria.tears;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class Tears extends MultiDexApplication {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
