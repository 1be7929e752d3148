/*
 * Describes and applies a poison cure. Executing it calls curePoison on the user and ignores both
 * the item and the target.
 */
package com.lantafen.dungeon.obj.effect;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

import kotlin.Pair;

public class CurePoisonEffect implements Effect {
    @Override
    public String describe(Item item) {
        String description = "";
        // A translation failure is logged instead of thrown, so the description falls back to the
        // empty string.
        try {
            description += Messages.translate("독치료");
        } catch (final Throwable e) {
            GameRegistry.logError.accept(new Pair<>(null, e));
        }
        return description;
    }

    @Override
    public boolean isAvail(Item item) {
        return true;
    }

    @Override
    public void onExecute(Item item, Creature user, Creature target) {
        user.curePoison();
    }
}
