/*
 * Holds the arguments of a progress request so that runWithProgress can post it to the UI thread,
 * where it starts the dialog and worker thread through startProgressTask.
 */
package com.lantafen.android.tool;

import android.content.Context;

final class ProgressTaskRunnable implements Runnable
{
	final Context context;
	final String message;
	final Runnable task;
	final Runnable onDone;
	
	ProgressTaskRunnable(Context context, String message, Runnable task,
			Runnable onDone)
	{
		this.context = context;
		this.message = message;
		this.task = task;
		this.onDone = onDone;
	}
	
	public void run()
	{
		UiThreadUtils.startProgressTask(this.context, this.message, this.task, this.onDone);
	}
}
