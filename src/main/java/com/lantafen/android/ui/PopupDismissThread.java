/*
 * Sleeps for the delay, then posts a dismissal through the anchor view unless the shared flag
 * shows that the menu has already closed.
 */
package com.lantafen.android.ui;

import android.view.View;
import android.widget.PopupMenu;

import com.lantafen.tool.ThreadUtils;

import lib.common.util.Observable;

final class PopupDismissThread extends Thread
{
	final long delay;
	final Observable state;
	final View anchor;
	final PopupMenu menu;

	PopupDismissThread(long delay, Observable state, View anchor,
			PopupMenu menu)
	{
		this.delay = delay;
		this.state = state;
		this.anchor = anchor;
		this.menu = menu;
	}

	public void run()
	{
		ThreadUtils.sleep(this.delay);
		// MenuDismissListener sets the flag; it is read only after the sleep, so a menu closed
		// during the wait is skipped.
		if(!(Boolean) this.state.value)
					this.anchor.post(new PopupDismissRunnable(this));
	}
}
