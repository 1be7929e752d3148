/*
 * Magical field that, on contact, doubles the creature's attack adjustment and halves its defence
 * adjustment, both passed 10 * 1000.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.obj.Creature;

public class BerserkerField extends MagicalField {

    public BerserkerField(float boundsRatio) {
        super(boundsRatio);
    }

    @Override
    public void onHitted(Creature creature) {
        creature.registerAttackPointAdj(10 * 1000, 2.0f);
        creature.registerDefencePointAdj(10 * 1000, 0.5f);
    }
}
