/*
 * Positive-button handler for an info dialog: clears the overlay first, then runs the dialog's
 * positive action if one was given.
 */
package com.briroria.tears;

class ClearOverlayThenRun implements Runnable {
	final InfoDialogRunnable dialog;

	ClearOverlayThenRun(InfoDialogRunnable o) {
		dialog = o;
	}
	
	@Override
	public void run() {
		dialog.activity.uiClearOverlay();
		if(dialog.positiveAction != null) {
			dialog.positiveAction.run();
		}
	}
}
