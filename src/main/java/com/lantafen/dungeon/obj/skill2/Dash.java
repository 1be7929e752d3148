/*
 * Timed skill that raises the caster's speed adjustment for a time that grows with level, and
 * shows a yellow burst.
 */
package com.lantafen.dungeon.obj.skill2;

import com.lantafen.dungeon.effects.ParticleBursts;
import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;

public class Dash extends TimedSkill {
    public Dash() {
        super();
        this.name = Messages.translate("질주");
        this.description = Messages.translate("질주_설명");
    }

    @Override
    public long getDuration(int lv) {
        // At level 9 the formula gives -600, so the 300 floor applies.
        return Math.max(5000 - (lv - 1) * 700, 300);
    }

    @Override
    public float getValue(int lv) {
        return 230 + (lv - 1) * 23;
    }

    @Override
    public Runnable createAction(Creature player) {
        return () -> {
            float baseSpeedAdj = player.getSpeedAdj();
            int lv1 = this.level;
            long duration = (long)(5000 * (1 + 0.2f * (lv1 - 1)));
            // The new value stacks on the current adjustment. At level 3 it lasts 7000 ms and adds
            // 1.4 * 0.2 = 0.28.
            player.registerSpeedAdj(duration, baseSpeedAdj + (0.2f * (lv1 - 1) + 1) * 0.2f);

            ParticleBursts.burstYellow(player);
        };
    }
}
