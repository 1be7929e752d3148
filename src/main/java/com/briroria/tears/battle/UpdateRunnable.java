/*
 * Refreshes the equipment of the avatar behind its PostingCallback, on whichever thread runs it.
 */
package com.briroria.tears.battle;

final class UpdateRunnable implements Runnable {
    final PostingCallback owner;

    UpdateRunnable(PostingCallback postingCallback) {
        this.owner = postingCallback;
    }

    @Override
    public final void run() {
        this.owner.owner.refreshEquipment();
    }
}
