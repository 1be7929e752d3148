/*
 * Buys one stock entry picked from ShopMenuAction's list, using the entry's quantity as its price.
 */
package com.briroria.tears.engine.object.town;

import com.lantafen.gdx.Messages;

class BuyItemAction implements Runnable {
    final ShopMenuAction parent;
    final MagicalShop.StockEntry goodsEntry;

    BuyItemAction(ShopMenuAction parent, MagicalShop.StockEntry goodsEntry) {
        this.parent = parent;
        this.goodsEntry = goodsEntry;
    }

    @Override
    public void run() {
        // If the remaining amount is below the price, nothing is charged; an amount exactly equal
        // to the price is enough.
        if (parent.state.getRemaining() < goodsEntry.quantity) {
            parent.state.getMessageBox().showMessage(Messages.translate("골드가부족합니다"));
            return;
        }
        parent.state.reduceTime(goodsEntry.quantity);
        parent.player.gainItem(goodsEntry.item);
        // Removing the entry keeps it off the list the next time ShopMenuAction builds the menu.
        parent.shop.goods.remove(goodsEntry);
    }
}
