/*
 * Spawns a haste field object at the user's position and adds it to the current place. The field's
 * duration is chosen from the item's blessing state.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.dungeon.obj.npc.bullet.HasteField;
import com.lantafen.gdx.Messages;

public class HasteFieldEffect implements Effect {

    @Override
    public String describe(Item item) {
        return Messages.translate("헤이스트필드");
    }

    @Override
    public boolean isAvail(Item item) {
        return true;
    }

    @Override
    public void onExecute(Item item, Creature user, Creature target) {
        // Blessing shortens the field and a curse lengthens it: 10 by default, 5 when blessed, 15
        // when cursed. Blessed is checked first, so it wins if both flags are set.
        float duration = 10;
        if (item.isBlessed()) {
            duration = 5;
        } else if (item.isCursed()) {
            duration = 15;
        }

        final HasteField bullet = new HasteField(duration);
        bullet.init(user.getLevel());
        bullet.setPosition(user.getPosition());

        GameRegistry.currentPlaceProvider.get().addObject(bullet);
    }
}
