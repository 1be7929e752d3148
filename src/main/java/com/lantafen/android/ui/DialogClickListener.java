/*
 * Runs the action for the tapped dialog row: it maps the row index to its label, then looks that
 * label up in the label-to-action map.
 */
package com.lantafen.android.ui;

import android.content.DialogInterface;

import java.util.Map;

final class DialogClickListener implements DialogInterface.OnClickListener
{
	final Map actions;
	final CharSequence[] labels;
	
	DialogClickListener(Map actions, CharSequence[] labels)
	{
		this.actions = actions;
		this.labels = labels;
	}
	
	public void onClick(DialogInterface dialog, int i)
	{

		((Runnable)this.actions.get(this.labels[i]))
				.run();
	}
}
