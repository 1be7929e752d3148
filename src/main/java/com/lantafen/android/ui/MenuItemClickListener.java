/*
 * Runs the action mapped to the title of the tapped item; titles are the labels that ActionMenus
 * added.
 */
package com.lantafen.android.ui;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.Map;

final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
	final Map actions;
	
	MenuItemClickListener(Map actions)
	{
		this.actions = actions;
	}
	
	public boolean onMenuItemClick(MenuItem item)
	{
		((Runnable)this.actions.get(item.getTitle())).run();
		// Returning true tells PopupMenu that the click was handled.
		return true;
	}
}
