/*
 * Restores magic points on the acting creature by the inherited stated ratio from a 0.01 base,
 * then adds a bonus text with the restored amount to the current place.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.effects.BonusText;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.effect.MagicPointChargeEffect;
import com.lantafen.dungeon.obj.item.Item;

public class EqMagicPointChargeEffect extends MagicPointChargeEffect {
    @Override
    protected float getRatio() {
        return 0.01f;
    }

    @Override
    public void onExecute(Item refItem, Creature me, Creature enemy) {
        // Displays the value cureMagicPointRatio returns rather than the requested ratio.
        float amount = me.cureMagicPointRatio(getStatedRatio(refItem));
        BonusText t = new BonusText(me, amount);
        // Needs currentPlaceProvider to yield a place when the effect fires.
        GameRegistry.currentPlaceProvider.get().addEffect(t);
    }
}
