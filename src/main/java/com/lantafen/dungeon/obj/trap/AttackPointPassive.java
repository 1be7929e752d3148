/*
 * Passive form of the attack trap: it marks itself applied, then registers the same attack point
 * adjustment of 10000 and 0.5.
 */
package com.lantafen.dungeon.obj.trap;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;

public class AttackPointPassive extends PassiveBuff {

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
