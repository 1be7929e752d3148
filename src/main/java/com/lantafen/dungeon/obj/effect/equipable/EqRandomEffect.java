/*
 * Always-available effect that, when triggered, asks the current map for a random effect and runs
 * it with the same item, creature and enemy. Its own description is fixed and does not name the
 * effect chosen.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.effect.Effect;
import com.lantafen.dungeon.obj.item.Item;
import com.lantafen.gdx.Messages;

import kotlin.Pair;

public class EqRandomEffect implements Effect {
    @Override
    public String describe(Item refItem) {
        return Messages.translate("무작위효과발동");
    }

    @Override
    public boolean isAvail(Item refItem) {
        return true;
    }

    @Override
    public void onExecute(Item refItem, Creature me, Creature enemy) {
        try {
            // A fresh effect is created on every trigger, so repeated triggers can produce
            // different effects.
            Effect e = GameRegistry.mapProvider.get().createRandomEffect(true);
            // The chosen effect runs only if it is available for this item; passive ones whose
            // isAvail returns false are skipped.
            if (e.isAvail(refItem)) {
                e.onExecute(refItem, me, enemy);
            }
        } catch (Throwable e) {
            GameRegistry.logError.accept(new Pair<>(null, e));
        }
    }
}
