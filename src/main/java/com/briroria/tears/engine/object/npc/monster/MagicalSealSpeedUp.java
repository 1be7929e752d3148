/*
 * A MagicalSeal that drops AccelerationFields. Each call builds a new field from the seal's
 * current state with the value 10f.
 */
package com.briroria.tears.engine.object.npc.monster;

import com.briroria.tears.engine.GameContext;
import com.briroria.tears.engine.object.npc.bullet.AccelerationField;
import com.briroria.tears.engine.object.npc.bullet.MagicalField;

public class MagicalSealSpeedUp extends MagicalSeal {

    public MagicalSealSpeedUp(GameContext context) {
        super(context);
    }

    @Override
    MagicalField getMagicalField() {
        return new AccelerationField(getCurrentState(), 10f);
    }
}
