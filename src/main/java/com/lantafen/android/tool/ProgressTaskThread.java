/*
 * Worker thread that runs the task off the UI thread, then posts a ProgressDismissRunnable so the
 * dialog closes and onDone runs back on the UI thread.
 */
package com.lantafen.android.tool;

import android.app.ProgressDialog;

final class ProgressTaskThread extends Thread
{
	final Runnable task;
	final ProgressDialog dialog;
	final Runnable onDone;
	
	ProgressTaskThread(Runnable task, ProgressDialog dialog,
			Runnable onDone)
	{
		this.task = task;
		this.dialog = dialog;
		this.onDone = onDone;
	}
	
	public void run()
	{
		this.task.run();
		UiThreadUtils.runOnUiThread(new ProgressDismissRunnable(this));
	}
}
