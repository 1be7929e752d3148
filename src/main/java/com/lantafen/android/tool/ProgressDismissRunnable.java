/*
 * Runs on the UI thread after a progress task finishes: it closes the owner's dialog, then calls
 * the optional completion callback.
 */
package com.lantafen.android.tool;

class ProgressDismissRunnable implements Runnable
{
	final ProgressTaskThread owner;
	
	ProgressDismissRunnable(ProgressTaskThread owner)
	{
		this.owner = owner;
	}
	
	public void run()
	{
		this.owner.dialog.dismiss();
		Runnable onDone = this.owner.onDone;
		if (onDone != null)
		{
			onDone.run();
		}
	}
}
