/*
 * Menu action that opens the owning session's item list when run.
 */
package com.briroria.tears.core;

class ItemMenuAction implements Runnable {
    final CurrentState owner;

    ItemMenuAction(CurrentState cs) {
        owner = cs;
    }

    @Override
    public void run() {
        owner.showItemList();
    }
}
