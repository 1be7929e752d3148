/*
 * A stronger ShieldFrog with its own id, text colour, name and speed adjustment; its onAttack
 * lowers a Player's defence after a damaging hit.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.dungeon.obj.catalog.Player;
import com.lantafen.gdx.Messages;

public class LargeShieldFrog extends ShieldFrog {

    @Override
    public String getId() {
        return "PMA1a";
    }

    @Override
    protected float getInitialSpeedAdj() {
        return 0.4f;
    }

    @Override
    public int getInitialTextColor() {
        return 0xffffa4b1;
    }

    @Override
    public String getName() {
        return Messages.translate("엘리트기계병");
    }

    @Override
    public void onAttack(Creature enemy, float damage) {
        // Only hits on a Player that dealt more than zero damage register the adjustment (factor
        // 0.5, duration argument 10000L), and each such hit registers it again.
        if (damage > 0 && enemy instanceof Player) {
            enemy.registerDefencePointAdj(10000L, 0.5f);
        }
    }
}
