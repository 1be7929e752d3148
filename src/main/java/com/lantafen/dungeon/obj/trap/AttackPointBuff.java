/*
 * Trap buff that marks itself applied, then registers an attack point adjustment of ratio 0.5
 * lasting 10000 on the creature.
 */
package com.lantafen.dungeon.obj.trap;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;

public class AttackPointBuff extends Buff {

    @Override
    public void apply(Creature creature) {
        super.apply(creature);
        creature.registerAttackPointAdj(10000L, 0.5f);
    }

    @Override
    public String getKey() {
        return Messages.translate("트랩효과_공격방해");
    }
}
