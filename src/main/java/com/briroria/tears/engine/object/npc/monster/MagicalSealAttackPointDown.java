/*
 * A MagicalSeal that drops UnderdogFields. Each call builds a new field from the seal's current
 * state with the value 10f.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.npc.bullet.MagicalField;
import com.briroria.tears.engine.object.npc.bullet.UnderdogField;

public class MagicalSealAttackPointDown extends MagicalSeal {

    public MagicalSealAttackPointDown(GameContext context) {
        super(context);
    }

    @Override
    MagicalField getMagicalField() {
        return new UnderdogField(getCurrentState(), 10f);
    }
}
