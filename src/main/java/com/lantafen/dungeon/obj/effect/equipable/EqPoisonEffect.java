/*
 * Always-available triggered effect that registers poison on the enemy, described by a fixed
 * translated message that does not depend on the item.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.effect.Effect;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

public class EqPoisonEffect implements Effect {
    @Override
    public String describe(Item refItem) {
        return Messages.translate("중독부여");
    }

    @Override
    public boolean isAvail(Item refItem) {
        return true;
    }

    @Override
    public void onExecute(Item item, Creature me, Creature enemy) {
        // With no enemy the effect silently does nothing instead of failing.
        if (enemy != null) {
            enemy.registerPoison();
        }
    }
}
