/*
 * Runnable given to the menu overlay's footer; it clears the overlay through the builder's
 * activity.
 */
package com.briroria.tears;

class CloseOverlayAction implements Runnable {
	final MessageOverlayBuilder owner;
	CloseOverlayAction(MessageOverlayBuilder _owner) {
		owner = _owner;
	}
	
	@Override
	public void run() {
		owner.activity.uiClearOverlay();
	}
}
