/*
 * A MagicalSeal whose field is a new AccelerationField built with 10.0f for each spawn, with its
 * own id and name.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.obj.npc.bullet.AccelerationField;
import com.lantafen.dungeon.obj.npc.bullet.MagicalField;
import com.lantafen.gdx.Messages;

public class MagicalSealSpeedUp extends MagicalSeal {

    @Override
    public String getId() {
        return "PDE0b";
    }

    @Override
    MagicalField getMagicalField() {
        return new AccelerationField(10.0f);
    }

    @Override
    public String getName() {
        return Messages.translate("SU필드생성기");
    }
}
