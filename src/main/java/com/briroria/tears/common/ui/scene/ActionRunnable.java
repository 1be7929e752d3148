/*
 * Runnable that, when run, reads the item from its owning click listener and runs that item's
 * action.
 */
package com.briroria.tears.common.ui.scene;

final class ActionRunnable implements Runnable {
  final ActionItemClickListener owner;

  ActionRunnable(ActionItemClickListener owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    owner.item.getAction().run();
  }
}
