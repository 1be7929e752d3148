/*
 * Shows a short toast from any thread by passing a ToastRunnable to runOnUiThread.
 */
package com.lantafen.android.ui;

import android.content.Context;

import com.lantafen.android.tool.UiThreadUtils;

public class Toasts
{
	public static void showToast(Context context, CharSequence text)
	{
		UiThreadUtils.runOnUiThread(new ToastRunnable(context, text));	
	}
}
