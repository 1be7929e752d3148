/*
 * Triggered effect that ignores item and enemy and calls the inherited identifyRandomOne on the
 * acting creature.
 */
package com.lantafen.dungeon.obj.effect.equipable;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.effect.RandomIdentifyEffect;
import com.lantafen.dungeon.obj.item.Item;

public class EqRandomIdentifyEffect extends RandomIdentifyEffect {
    @Override
    public void onExecute(Item refItem, Creature me, Creature enemy) {
        identifyRandomOne(me);
    }
}
