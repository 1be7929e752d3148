/*
 * Sets the shared Observable to true when the popup closes, so a pending autohide thread will not
 * dismiss it again.
 */
package com.lantafen.android.ui;

import android.widget.PopupMenu;

import lib.common.util.Observable;

final class MenuDismissListener implements PopupMenu.OnDismissListener
{
	final Observable state;
	
	MenuDismissListener(Observable state)
	{
		this.state = state;
	}
	
	public void onDismiss(PopupMenu menu)
	{
		this.state.value = true;
	}
}
