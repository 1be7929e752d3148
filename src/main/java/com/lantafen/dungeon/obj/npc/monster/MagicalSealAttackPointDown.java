/*
 * A MagicalSeal whose field is a new UnderdogField built with 10.0f for each spawn, with its own
 * id and name.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.obj.npc.bullet.MagicalField;
import com.lantafen.dungeon.obj.npc.bullet.UnderdogField;
import com.lantafen.gdx.Messages;

public class MagicalSealAttackPointDown extends MagicalSeal {

    @Override
    public String getId() {
        return "PDE0";
    }

    @Override
    MagicalField getMagicalField() {
        return new UnderdogField(10.0f);
    }

    @Override
    public String getName() {
        return Messages.translate("APD필드생성기");
    }
}
