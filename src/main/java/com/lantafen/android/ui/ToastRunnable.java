/*
 * Shows a toast of the given text; a duration of 0 is Toast.LENGTH_SHORT.
 */
package com.lantafen.android.ui;

import android.content.Context;
import android.widget.Toast;

final class ToastRunnable implements Runnable
{
	final Context context;
	final CharSequence text;
	
	ToastRunnable(Context context, CharSequence text)
	{
		this.context = context;
		this.text = text;
	}
	
	public void run()
	{
		Toast.makeText(this.context, this.text, 0).show();
	}
}
