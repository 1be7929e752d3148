/*
 * A MagicalSeal whose field is a new BerserkerField built with 10.0f for each spawn, with its own
 * id and name.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.obj.npc.bullet.BerserkerField;
import com.lantafen.dungeon.obj.npc.bullet.MagicalField;
import com.lantafen.gdx.Messages;

public class MagicalSealAttackPointUp extends MagicalSeal {
    @Override
    public String getId() {
        return "PDE0a";
    }

    @Override
    MagicalField getMagicalField() {
        return new BerserkerField(10.0f);
    }

    @Override
    public String getName() {
        return Messages.translate("APU필드생성기");
    }
}
