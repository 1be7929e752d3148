/*
 * Heals the acting creature by the inherited stated ratio built on a 0.01 base, then shows the
 * healed amount as floating text in the current place.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.effects.HealText;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.effect.HealEffect;
import com.lantafen.dungeon.obj.item.Item;

public class EqHealEffect extends HealEffect {
    @Override
    protected float getRatio() {
        return 0.01f;
    }

    @Override
    public void onExecute(Item refItem, Creature me, Creature enemy) {
        // The amount returned by cureHitPointRatio, not the ratio, is what the text displays.
        float amount = me.cureHitPointRatio(getStatedRatio(refItem));
        HealText t = new HealText(me, amount);
        // The text is added to whatever place currentPlaceProvider returns at this moment.
        GameRegistry.currentPlaceProvider.get().addEffect(t);
    }
}
