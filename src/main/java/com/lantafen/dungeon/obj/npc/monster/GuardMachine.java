/*
 * A slow Machine whose attack and defence are 0.3 of the same Tuning level lookups that Monster
 * uses (getSpawnX and getSpawnY for its level). It has a fixed damage-ignore value and a small
 * turning step.
 */
package com.lantafen.dungeon.obj.npc.monster;

import com.lantafen.dungeon.Tuning;
import com.lantafen.gdx.Messages;

public class GuardMachine extends Machine {

    @Override
    public float getAttackPoint() {
        return Tuning.getSpawnX(getLevel()) * 0.3f;
    }

    @Override
    public float getDamageIgnore() {
        return 222;
    }

    @Override
    public float getDefencePoint() {
        return Tuning.getSpawnY(getLevel()) * 0.3f;
    }

    @Override
    public String getId() {
        return "PMA0";
    }

    @Override
    public String getName() {
        return Messages.translate("헤비아머");
    }

    @Override
    public double getRotateAmount() {
        return 0.02;
    }

    @Override
    public String getSignature() {
        return "h";
    }

    @Override
    public void init(int guessedMonsterLevelSquare) {
        super.init(guessedMonsterLevelSquare);

        // Speed is set after super.init and scales with the current zoom, here 0.4 of it.
        setSpeed(Tuning.getCurrentZoom() * 0.4f);
    }
}
