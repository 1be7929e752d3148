/*
 * Waits the delay off the UI thread, then, if the dialog is still showing, posts a
 * DialogDismissRunnable through the anchor view so the dialog is closed on the UI thread.
 */
package com.lantafen.android.ui;

import android.app.AlertDialog;
import android.view.View;

import com.lantafen.tool.ThreadUtils;

final class DialogDismissThread extends Thread
{
	final long delay;
	final AlertDialog dialog;
	final View anchor;

	DialogDismissThread(long delay, AlertDialog dialog, View anchor)
	{
		this.delay = delay;
		this.dialog = dialog;
		this.anchor = anchor;
	}

	public void run()
	{
		ThreadUtils.sleep(this.delay);
		if(this.dialog.isShowing())
					this.anchor.post(new DialogDismissRunnable(this));
	}
}
