/*
 * Opens the magical shop. When goods are left, it lists each stock entry with its quantity as the
 * price and binds a BuyItemAction to it; when none are left, it shows a sold-out dialog. It also
 * holds the state and player that BuyItemAction reads through its parent.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;
import com.lantafen.tool.ObjectChecks;
import com.briroria.tears.core.CurrentState;
import com.briroria.tears.player.StartingHero;
import lib.common.util.ActionItem;

import java.util.ArrayList;
import java.util.List;

class ShopMenuAction implements Runnable {
    final MagicalShop shop;
    final CurrentState state;
    final StartingHero player;

    ShopMenuAction(MagicalShop shop, CurrentState state, StartingHero player) {
        this.shop = shop;
        this.state = state;
        this.player = player;
    }

    @Override
    public void run() {
        if (ObjectChecks.isEmpty(shop.goods)) {
            state.getMessageBox().showDialog(Messages.translate("상인"), Messages.translate("마법상점_매진되었습니다"), null);
            return;
        }
        List<ActionItem> actions = new ArrayList<>();
        // The size is read once; the loop does not change the goods list, so the stored count
        // stays valid.
        int size = shop.goods.size();
        for (int i = 0; i < size; i++) {
            MagicalShop.StockEntry entry = (MagicalShop.StockEntry) shop.goods.get(i);
            actions.add(new ActionItem(entry.item.getKnownName() + " - " + entry.quantity + "gold", new BuyItemAction(this, entry)));
        }
        state.getMessageBox().showChoices(Messages.translate("구입"), actions, true);
    }
}
