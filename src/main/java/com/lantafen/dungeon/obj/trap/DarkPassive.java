/*
 * Passive trap that registers darkness for 10000, the same value the darkness buff uses.
 */
package com.lantafen.dungeon.obj.trap;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;

public class DarkPassive extends PassiveBuff {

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
