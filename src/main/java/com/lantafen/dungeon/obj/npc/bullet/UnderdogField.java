/*
 * Magical field that, on contact, registers a 0.3 attack adjustment on the creature, passing 10 *
 * 1000 as the duration argument.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.obj.Creature;

public class UnderdogField extends MagicalField {

    public UnderdogField(float boundsRatio) {
        super(boundsRatio);
    }

    @Override
    public void onHitted(Creature creature) {
        creature.registerAttackPointAdj(10 * 1000, 0.3f);
    }
}
