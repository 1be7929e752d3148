/*
 * Magical field that, on contact, registers a 1.5 speed adjustment on the creature, passing 10 *
 * 1000 as the duration argument.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.obj.Creature;

public class AccelerationField extends MagicalField {

    public AccelerationField(float boundsRatio) {
        super(boundsRatio);
    }

    @Override
    public void onHitted(Creature creature) {
        creature.registerSpeedAdj(10 * 1000, 1.5f);
    }
}
