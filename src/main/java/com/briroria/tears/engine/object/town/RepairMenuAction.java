/*
 * Builds the repair shop's menu: it copies the player's items, keeps only the damaged ones, and
 * prices each one. Each is shown as a choice that runs a RepairItemAction, or a notice appears
 * when nothing needs repair.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.CurrentState;
import lib.common.util.ActionItem;

import java.util.ArrayList;
import java.util.List;

class RepairMenuAction implements Runnable {
    final RepairShop shop;
    final CurrentState state;

    RepairMenuAction(RepairShop shop, CurrentState state) {
        this.shop = shop;
        this.state = state;
    }

    @Override
    public void run() {
        Creature hero = state.getPlayer();
        // The filtering works on this copy, so the player's own item collection is left untouched.
        List<Item> items = new ArrayList<>();
        items.addAll(hero.getItems().getAllItems());
        // Going from the end keeps the indices still to be visited valid while elements are
        // removed.
        for (int i = items.size() - 1; i > -1; i--) {
            Item item = items.get(i);
            if (item.getDamaged() < 1) {
                items.remove(item);
            }
        }
        if (ObjectChecks.isNotEmpty(items)) {
            List<ActionItem> actions = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                // The price scales with rarity and damage: rarity 2 with damage 3 costs 10 * 2 * 3
                // = 60.
                int price = 10 * item.getRarity() * item.getDamaged();
                String text = Messages.translate(item.getNameKey()) + " - " + price + "gold";
                actions.add(new ActionItem(text, new RepairItemAction(this, price, item)));
            }
            state.getMessageBox().showChoices(Messages.translate("수리점"), actions, true);
        } else {
            state.getMessageBox().showMessage(Messages.translate("수리가필요한장비가없습니다"));
        }
    }
}
