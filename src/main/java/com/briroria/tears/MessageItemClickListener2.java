/*
 * Click handler for one overlay menu item: clears the overlay first, then runs the item's action,
 * so the action runs with no overlay showing.
 */
package com.briroria.tears;

import android.view.View;

import lib.common.util.ActionItem;

class MessageItemClickListener2 implements View.OnClickListener {
	final MessageOverlayBuilder owner;
	final ActionItem message;
	MessageItemClickListener2(MessageOverlayBuilder _owner, ActionItem _m) {
		owner = _owner;
		message = _m;
	}
	
	@Override
	public void onClick(View v) {
		owner.activity.uiClearOverlay();
		message.getAction().run();
	}
}
