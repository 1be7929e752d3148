/*
 * Walks owner.owner's selection flags by position next to its items array and gives the callback
 * each item whose flag is set. The index check calls Kotlin's index-overflow helper once the
 * counter wraps past Integer.MAX_VALUE.
 */
package com.briroria.tears.common.ui.scene;

import kotlin.collections.CollectionsKt;

import java.util.Iterator;

final class SelectedItemsRunnable implements Runnable {
  final ConfirmClickListener owner;

  SelectedItemsRunnable(ConfirmClickListener owner) {
    this.owner = owner;
  }

  // Passes every item whose selection flag is set to the callback.
  @Override
  public final void run() {
    int i = 0;
    Iterator<Boolean> iterator = owner.owner.getSelections().iterator();
    while (iterator.hasNext()) {
      boolean element = iterator.next();
      int index = i;
      i++;
      if (index < 0) {
        CollectionsKt.throwIndexOverflow();
        throw null;
      }
      // A flag at position i selects items[i], so the flags and the array must line up by
      // position.
      if (element) {
        owner.owner.getCallback().invoke((Object) owner.owner.getItems()[index]);
      }
    }
  }
}
