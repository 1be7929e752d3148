/*
 * Black explosion that keeps Explosion's delay and targets, except that it stops targeting
 * NpcBase.
 */
package com.lantafen.dungeon.obj.npc.bullet;

import com.lantafen.dungeon.obj.npc.NpcBase;

public class DarkExplosion extends Explosion {

    public DarkExplosion(long delay) {

        super(delay);

        // Must follow super(delay), since that is where Explosion adds the NpcBase intent this
        // line removes.
        removeAttackIntentTo(NpcBase.class);
    }

    @Override
    public int getColor() {
        return 0xFF000000;
    }
}
