/*
 * Trap buff that registers darkness for 10000, the unit that DarkEffect divides by 1000 to show
 * seconds.
 */
package com.lantafen.dungeon.obj.trap;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;

public class DarkBuff extends Buff {

    @Override
    public void apply(Creature creature) {
        super.apply(creature);
        creature.registerDarkAdj(10000L);
    }

    @Override
    public String getKey() {
        return Messages.translate("트랩효과_어둠");
    }
}
