/*
 * Runnable that clears the overlay by calling uiClearOverlay on the owner held by the given
 * builder.
 */
package com.briroria.tears;

class ClearOverlayTask implements Runnable {
    final BuildViewRunnable owner;
    ClearOverlayTask(BuildViewRunnable _owner) {
        owner = _owner;
    }

    @Override
    public void run() {
        owner.owner.uiClearOverlay();
    }
}
