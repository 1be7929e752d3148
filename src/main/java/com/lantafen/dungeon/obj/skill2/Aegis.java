/*
 * Defines a timed skill that, when activated, gives the caster a temporary defence-point
 * adjustment and shows a yellow particle burst. Its duration and value come from level-scaled
 * tables.
 */
package com.lantafen.dungeon.obj.skill2;

import com.lantafen.dungeon.effects.ParticleBursts;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;

public class Aegis extends TimedSkill {
    public Aegis() {
        super();
        this.name = Messages.translate("이지스");
        this.description = Messages.translate("이지스_설명");
    }

    @Override
    public long getDuration(int lv) {
        // The result drops by 500 per level from 20000, with a floor of 8000. Level 9 gives 16000,
        // so the floor is never reached within the default cap of 9.
        return Math.max(20000 - (lv - 1) * 500, 8000);
    }

    @Override
    public float getValue(int lv) {
        return 400 + 160 * (lv - 1);
    }

    @Override
    public Runnable createAction(Creature player) {
        return () -> {
            int lv1 = this.level;

            // At level 3 this gives 1000 * 1.6 + 2000 = 3600 ms, and the adjustment is 2^3 = 8.
            long duration = (long)(1000 * (1 + 0.3f * (lv1 - 1)) + 2000);
            float adj = (float)Math.pow(2, lv1);
            player.registerDefencePointAdj(duration, adj);

            ParticleBursts.burstYellow(player);
        };
    }
}
