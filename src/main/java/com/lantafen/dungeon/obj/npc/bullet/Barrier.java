/*
 * White bomb that adds bullets as an attack target and deals a tenth of getSpawnX for its level.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.Tuning;

public class Barrier extends Bomb {

    public Barrier() {
        // Added after Bomb's constructor runs, so it is in effect from the first frame.
        addAttackIntentTo(Bullet.class);
    }

    @Override
    public int getColor() {
        return 0xFFFFFF;
    }

    @Override
    public float getAttackPoint() {
        return Tuning.getSpawnX(getLevel()) * 0.1f;
    }

    @Override
    public String getName() {
        return null;
    }
}
