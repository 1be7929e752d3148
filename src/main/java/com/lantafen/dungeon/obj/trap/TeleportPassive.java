/*
 * Passive trap that marks itself applied, then hands the creature to GameRegistry.relocate to be
 * moved.
 */
package com.lantafen.dungeon.obj.trap;

import com.lantafen.dungeon.GameRegistry;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;

public class TeleportPassive extends PassiveBuff {

    @Override
    public void apply(Creature creature) {
        super.apply(creature);
        GameRegistry.relocate(creature);
    }

    @Override
    public String getKey() {
        return Messages.translate("트랩효과_텔레포트");
    }
}
