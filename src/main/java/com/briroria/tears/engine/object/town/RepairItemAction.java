/*
 * Repairs one item offered by RepairMenuAction, charging the price computed there and resetting
 * the item's damage to zero.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

class RepairItemAction implements Runnable {
    final RepairMenuAction parent;
    final int amount;
    final Item item;

    RepairItemAction(RepairMenuAction parent, int amount, Item item) {
        this.parent = parent;
        this.amount = amount;
        this.item = item;
    }

    @Override
    public void run() {
        if (parent.state.getRemaining() < amount) {
            parent.state.getMessageBox().showMessage(Messages.translate("골드가부족합니다"));
            return;
        }
        parent.state.reduceTime(amount);
        // At zero damage, the item no longer passes the next repair menu's filter, which keeps
        // only damage of 1 or more.
        item.setDamaged(0);
        parent.state.getMessageBox().showMessage(Messages.translate("{0}를수리했습니다", Messages.translate(item.getNameKey())));
    }
}
