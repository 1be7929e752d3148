/*
 * Negative-button handler for an info dialog: clears the overlay first, then runs the dialog's
 * negative action when it is non-null.
 */
package com.briroria.tears;

class ClearOverlayThenRunSecondary implements Runnable {
	final InfoDialogRunnable dialog;
	ClearOverlayThenRunSecondary(InfoDialogRunnable o) {
		dialog = o;
	}
	
	@Override
	public void run() {
		dialog.activity.uiClearOverlay();
		if(dialog.negativeAction != null) {
			dialog.negativeAction.run();
		}
	}
}
