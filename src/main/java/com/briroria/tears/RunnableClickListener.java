/*
 * View click listener that runs its Runnable on each click and ignores clicks when the Runnable is
 * null.
 */
package com.briroria.tears;

import android.view.View;

class RunnableClickListener implements View.OnClickListener {
	final TearsMainActivity activity;
	final Runnable action;
	
	RunnableClickListener(TearsMainActivity act, Runnable r) {
		activity = act;
		action = r;
	}
	
	@Override
	public void onClick(View v) {
		if(action != null) {
			action.run();
		}
	}
}
