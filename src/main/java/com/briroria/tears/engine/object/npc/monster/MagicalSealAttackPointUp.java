/*
 * A MagicalSeal that drops BerserkerFields. Each call builds a new field from the seal's current
 * state with the value 10f.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.npc.bullet.BerserkerField;
import com.briroria.tears.engine.object.npc.bullet.MagicalField;

public class MagicalSealAttackPointUp extends MagicalSeal {

    public MagicalSealAttackPointUp(GameContext context) {
        super(context);
    }

    @Override
    MagicalField getMagicalField() {
        return new BerserkerField(getCurrentState(), 10f);
    }
}
