/*
 * Closes the owning thread's dialog; it is posted through the anchor view so it runs on the UI
 * thread.
 */
package com.lantafen.android.ui;

class DialogDismissRunnable implements Runnable
{
	final DialogDismissThread owner;
	
	DialogDismissRunnable(DialogDismissThread owner)
	{
		this.owner = owner;
	}
	
	public void run()
	{
		this.owner.dialog.dismiss();
	}
}
