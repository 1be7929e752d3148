/*
 * Lazily created singleton that resolves string resources through a Context stored by initContext.
 * Every lookup goes through that Context, so initContext must run first; Configuration.init calls
 * it. lookupMessage finds a string by the name of its R.string field through reflection.
 */
package com.briroria.tears.engine;

import android.content.Context;

import com.lantafen.android.tool.DebugLog;
import com.briroria.tears.R;

import java.lang.reflect.Field;

public class Message {
	private static Message message;

	private Context context;
	
	/**
	 * Creates the instance on first call, checking again under the class lock so a second caller
	 * that was waiting reuses it.
	 */
	public static Message instance() {
		if (message == null) {
			synchronized (Message.class) {
				if (message == null) message = new Message();
			}
		}
		return message;
	}
	
	public String getString(int resId) {
		return context.getString(resId);
	}
	
	public String getString(int resId, Object... args) {
		return context.getString(resId, args);
	}

	public void initContext(Context context) {
		this.context = context;
	}
	
	/**
	 * Any failure, such as an unknown field name or an unset Context, is logged and yields null
	 * instead of throwing.
	 */
	public String lookupMessage(String messageId) {
		int resId;
		String message = null;
		try {
			Field res = R.string.class.getDeclaredField(messageId);
			resId = res.getInt(null);
			message = context.getString(resId);
		} catch (Exception e) {
			DebugLog.exception(e);
		}
		return message;
	}
}
