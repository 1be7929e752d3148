/*
 * Closes the owning thread's popup; it is posted through the anchor so it runs on the UI thread.
 */
package com.lantafen.android.ui;

class PopupDismissRunnable implements Runnable
{
	final PopupDismissThread owner;
	
	PopupDismissRunnable(PopupDismissThread owner)
	{
		this.owner = owner;
	}
	
	public void run()
	{
		this.owner.menu.dismiss();
	}
}
