/*
 * Trap buff that marks itself applied, then registers poison on the creature without giving any
 * duration.
 */
package com.lantafen.dungeon.obj.trap;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;

public class PoisonBuff extends Buff {

    @Override
    public void apply(Creature creature) {
        super.apply(creature);
        creature.registerPoison();
    }

    @Override
    public String getKey() {
        return Messages.translate("트랩효과_중독");
    }
}
