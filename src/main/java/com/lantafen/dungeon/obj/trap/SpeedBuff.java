/*
 * Trap buff that marks itself applied, then registers a speed adjustment of ratio 0.5 for 10000.
 */
package com.lantafen.dungeon.obj.trap;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;

public class SpeedBuff extends Buff {

    @Override
    public void apply(Creature creature) {
        super.apply(creature);
        creature.registerSpeedAdj(10000L, 0.5f);
    }

    @Override
    public String getKey() {
        return Messages.translate("트랩효과_이동방해");
    }
}
