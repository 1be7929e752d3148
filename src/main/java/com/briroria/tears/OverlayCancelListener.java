/*
 * When the recent-messages dialog is cancelled, reactivates the render surface unless the activity
 * is currently showing an overlay.
 */
package com.briroria.tears;

import android.content.DialogInterface;

class OverlayCancelListener implements DialogInterface.OnCancelListener {
	final MessageItemClickListener parent;
	OverlayCancelListener(MessageItemClickListener _parent) {
		parent = _parent;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		if(!parent.activity.isOverlayed()) {
			parent.overlay.setActive(true);
		}
	}
}
