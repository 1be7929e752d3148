/*
 * Runnable that removes the current overlay by calling uiClearOverlay on the object in the given
 * builder's owner field.
 */
package com.briroria.tears;

class ClearOverlayJob implements Runnable {
    final BuildViewRunnable owner;
    ClearOverlayJob(BuildViewRunnable _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        owner.owner.uiClearOverlay();
    }
}
