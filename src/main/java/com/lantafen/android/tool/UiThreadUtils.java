/*
 * Moves work onto the main thread and drives the progress flow: runWithProgress hops to the UI
 * thread, startProgressTask shows a spinner and starts a worker thread, and the worker posts the
 * dismissal back when it is done.
 */
package com.lantafen.android.tool;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lantafen.tool.ThreadUtils;

public class UiThreadUtils extends ThreadUtils
{
	public static void runWithProgress(Context context, String message,
			Runnable task, Runnable onDone)
	{
		runOnUiThread(new ProgressTaskRunnable(context, message, task, onDone));
	}

	public static void runOnUiThread(Runnable runnable)
	{
		final Looper main = Looper.getMainLooper();
		// On the main thread the runnable runs at once; from any other thread it is queued on the
		// main looper and runs later.
		if (main == Looper.myLooper())
			runnable.run();
		else
		{
			new Handler(main).post(runnable);
		}
	}
	
	public static void startProgressTask(Context context, String message, Runnable task, Runnable onDone)
	{
		// Indeterminate and not cancelable, so the user cannot close it; only the worker's posted
		// dismissal does.
		final ProgressDialog dialog = ProgressDialog.show(context, null, message, true, false);
		ProgressTaskThread thread = new ProgressTaskThread(task, dialog, onDone);
		thread.start();
	}
}
