/*
 * Weak hero variant with slow speed and 30% of the level's points. Its attack and defence are a
 * fifth of the spawn values, bypassing Hero's multipliers and species bonus.
 */
package com.lantafen.dungeon.obj.npc.hero;

import com.lantafen.dungeon.Tuning;
import com.lantafen.gdx.Messages;

public class Undead extends Hero {
    @Override
    public int getInitialColor() {
        return 0xff444444;
    }

    @Override
    public float getAttackPoint() {
        return Tuning.getSpawnX(getLevel()) * 0.2f;
    }

    @Override
    public float getDefencePoint() {
        return Tuning.getSpawnY(getLevel()) * 0.2f;
    }

    @Override
    public String getName() {
        return Messages.translate("언데드");
    }

    @Override
    public String getSpeechForPlayer() {
        return ".....";
    }

    @Override
    public void init(int level) {
        super.init(level);
        setSpeed(Tuning.getCurrentZoom()*0.5f);
        setMaxHitPoint(Tuning.getPointsFor(level)*0.3f);
        // Refills hit points to the new maximum set just above.
        cureHitPointAll();
    }
}
