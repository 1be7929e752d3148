/*
 * Timed skill that gives the caster a hiding adjustment of fixed strength 1.5, lasting longer as
 * the skill level rises.
 */
package com.lantafen.dungeon.obj.skill2;

import com.lantafen.dungeon.obj.Creature;
import com.lantafen.gdx.Messages;

public class Stealth extends TimedSkill {
    public Stealth() {
        super();
        this.name = Messages.translate("은신");
        this.description = Messages.translate("은신_설명");
    }

    @Override
    public long getDuration(int lv) {
        // Level 9 gives 7600, so the 7000 floor is not reached within the default cap.
        return Math.max(10000 - (lv - 1) * 300, 7000);
    }

    @Override
    public float getValue(int lv) {
        return 620 + 124 * (lv - 1);
    }

    @Override
    public Runnable createAction(Creature player) {
        return () -> {
            // The adjustment lasts 1500 ms per level, so 4500 at level 3.
            player.registerHidingAdj(1500 * this.level, 1.5f);
        };
    }
}
