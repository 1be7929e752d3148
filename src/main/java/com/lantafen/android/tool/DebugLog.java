/*
 * Writes Android log lines under one fixed tag, each prefixed with the calling thread's name;
 * debug messages are dropped unless the shared flag is set, while errors always log.
 */
package com.lantafen.android.tool;

import android.util.Log;

public class DebugLog {
	/**
	 * A static boolean starts false, so debug output stays off until a caller sets this.
	 */
	public static boolean enabled;
	
	private static String threadPrefix() {
		return "[" + Thread.currentThread().getName() + "] ";
	}
	
	public static void debug(Object text) {
		if (enabled) {
			Log.d("ACIDRAINCITYLOG", threadPrefix() + text);
		}
	}
	
	public static void error(Object text, Throwable e) {
		Log.e("ACIDRAINCITYLOG", threadPrefix() + text, e);
	}
	
	public static void exception(Throwable t) {
		error(t.getMessage(), t);
	}
}
