/*
 * Thrown object that deals no damage, moves at 1.4 times the current zoom, and zeroes its own hit
 * points on its first hit. Subclasses add their effect in onHitted.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.Tuning;
import com.lantafen.dungeon.obj.Creature;

public class MagicalAura extends Thrown {

    @Override
    public float getAttackPoint() {
        return 0f;
    }

    @Override
    public void init(int level) {

        super.init(level);

        // Speed is set only here, so init must run before the first move.
        setSpeed(Tuning.getCurrentZoom() * 1.4f);
    }

    @Override
    public float getSizeAdj() {
        return 0.3f;
    }

    @Override
    public void onHitted(Creature target) {

        // One hit ends the aura; subclasses call this first and then apply their effect.
        setHitPoint(0f);
    }

    @Override
    public String getName() {
        return null;
    }
}
