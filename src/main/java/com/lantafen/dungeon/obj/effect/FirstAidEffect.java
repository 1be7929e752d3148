/*
 * Changes the user's bleeding according to the item's blessing state. A cursed item can start
 * bleeding or make it last longer.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

public class FirstAidEffect implements Effect {

    @Override
    public String describe(Item item) {
        return Messages.translate("응급치료");
    }

    @Override
    public boolean isAvail(Item item) {
        return true;
    }

    @Override
    public void onExecute(Item item, Creature user, Creature target) {
        // Blessed removes bleeding outright. Cursed doubles the remaining bleeding time (3000
        // becomes 6000), or starts 10000 when the user is not bleeding. Uncursed does nothing
        // unless the user is bleeding, and then registers 0.
        if (item.isBlessed()) {
            user.unregisterBleedingAdj();
        } else {
            long available = 0L;
            if (item.isCursed()) {
                if (user.isBleeding()) {
                    available = user.getBleedingAdjRemainTime() * 2L;
                } else {
                    available = 10000L;
                }
            } else {
                if (!user.isBleeding()) {
                    return;
                }
            }

            user.registerBleedingAdj(available);
        }
    }
}
