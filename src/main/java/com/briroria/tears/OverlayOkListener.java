/*
 * On the dialog's OK button, turns the render surface back on, but only when the activity has no
 * overlay showing.
 */
package com.briroria.tears;

import android.content.DialogInterface;

class OverlayOkListener implements DialogInterface.OnClickListener {
	final MessageItemClickListener parent;
	OverlayOkListener(MessageItemClickListener _parent) {
		parent = _parent;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(!parent.activity.isOverlayed()) {
			parent.overlay.setActive(true);
		}
	}
}
